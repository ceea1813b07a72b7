package unnamed;

/**
 * A command body, or a message handler, that takes one value.
 */
public interface BindingConsumer<T> {
    void call(T t);
}
