package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * A token message bus between view models. A recipient holds one handler per token: registering
 * again with the same recipient and token replaces the handler. Messages are delivered at once, on
 * the sender's thread, to every handler of the token whose class accepts the message.
 */
public class Messenger {
    private static final Messenger defaultInstance = new Messenger();
    private final List<Registration> registrations = new ArrayList<>();

    public static Messenger getDefault() {
        return defaultInstance;
    }

    public synchronized <T> void register(Object recipient, Object token, Class<T> tClass, BindingConsumer<T> action) {
        unregister(recipient, token);
        registrations.add(new Registration(recipient, token, tClass, action));
    }

    public synchronized void unregister(Object recipient) {
        unregister(recipient, null);
    }

    private void unregister(Object recipient, Object token) {
        for (Iterator<Registration> it = registrations.iterator(); it.hasNext(); ) {
            Registration registration = it.next();
            if (registration.recipient == recipient && (token == null || token.equals(registration.token))) {
                it.remove();
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void send(Object message, Object token) {
        List<Registration> targets;
        synchronized (this) {
            targets = new ArrayList<>(registrations);
        }
        for (Registration registration : targets) {
            if (registration.token.equals(token) && registration.tClass.isInstance(message)) {
                registration.action.call(message);
            }
        }
    }

    private static class Registration {
        final Object recipient;
        final Object token;
        final Class tClass;
        final BindingConsumer action;

        Registration(Object recipient, Object token, Class tClass, BindingConsumer action) {
            this.recipient = recipient;
            this.token = token;
            this.tClass = tClass;
            this.action = action;
        }
    }
}
