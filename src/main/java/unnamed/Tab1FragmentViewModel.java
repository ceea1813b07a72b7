package unnamed;

import android.content.Context;
import android.databinding.ObservableBoolean;

import me.goldze.mvvmhabit.base.BaseViewModel;

/** Turns each drink amount sent by Tab1Fragment's menu (ml as text) into offset, in litres. */
public class Tab1FragmentViewModel extends BaseViewModel {
    public float offset;
    public HeightState heightState = new HeightState();

    public class HeightState {
        /** Flipped on every amount, so each one notifies. */
        public ObservableBoolean value = new ObservableBoolean();
    }

    public Tab1FragmentViewModel(Context context, int type) {
        super(context);
    }

    @Override
    public void registerRxBus() {
        Messenger.getDefault().register(context, "Token_Tab1Fragment_buttonclick", String.class, new BindingConsumer<String>() {
            @Override
            public void call(String ml) {
                offset = Integer.parseInt(ml) / 1000f;
                heightState.value.set(!heightState.value.get());
            }
        });
    }
}
