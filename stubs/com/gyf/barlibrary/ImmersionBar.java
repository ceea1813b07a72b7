// Stand-in for com.gyf.barlibrary.ImmersionBar (status bar colouring library).
package com.gyf.barlibrary;

import android.app.Activity;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;

public class ImmersionBar {
    private final Activity activity;
    private float alpha = 1f;
    private int color;
    private View view;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment.getActivity());
    }

    public ImmersionBar barAlpha(float alpha) {
        this.alpha = alpha;
        return this;
    }

    public ImmersionBar statusBarColorTransformInt(int color) {
        this.color = color;
        return this;
    }

    public ImmersionBar addViewSupportTransformColor(View view) {
        this.view = view;
        return this;
    }

    /** Paints the status bar and the added view with the colour, its alpha scaled by barAlpha. */
    public void init() {
        int c = Math.round((color >>> 24) * alpha) << 24 | (color & 0xffffff);
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(c);
        }
        if (view != null) {
            view.setBackgroundColor(c);
        }
    }

    /**
     * Empty here, whereas the library's destroy releases the bar state it keeps for the activity.
     */
    public void destroy() {
    }
}
