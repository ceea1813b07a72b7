package unnamed;

import android.content.Context;

import me.goldze.mvvmhabit.base.BaseViewModel;

/** View model of the home tab: the page itself binds nothing. */
public class Fragment1ViewModel extends BaseViewModel {
    public Fragment1ViewModel(Context context) {
        super(context);
    }
}
