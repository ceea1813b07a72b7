// Stand-in for MVVMHabit's BaseViewModel: holds the context and the view model's lifecycle hooks.
package me.goldze.mvvmhabit.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

public class BaseViewModel {
    protected Context context;
    private ProgressDialog dialog;

    public BaseViewModel(Context context) {
        this.context = context;
    }

    public void onCreate() {
    }

    public void onDestroy() {
        dismissDialog();
    }

    public void registerRxBus() {
    }

    public void removeRxBus() {
    }

    /** Shows a loading dialog while the context is a live activity. */
    public void showDialog() {
        if (context instanceof Activity && !((Activity) context).isFinishing()) {
            dialog = ProgressDialog.show(context, null, "请稍候...");
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
