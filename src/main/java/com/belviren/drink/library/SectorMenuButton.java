/*
 * Builds one ImageView child per ButtonData, all stacked at the bottom centre, with child 0 as the
 * main button. expand shows children 1..n and animates each of them onto a half circle of radius
 * 100dp; collapse cancels those animations and hides the children at once. The main button's click
 * handler reads the expanded flag to decide which of the two to run, and the listener hears every
 * expand, every collapse and every item tap.
 */
package com.belviren.drink.library;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.List;

/**
 * A round main button (ButtonData 0) at the bottom centre. Tapping it fans the other buttons out on
 * a half circle above it; tapping one of those reports its index and folds the fan. Child view i is
 * the button of ButtonData i.
 */
public class SectorMenuButton extends FrameLayout {
    /**
     * Sizes in dp: the main button's diameter, an item's diameter and the half circle's radius,
     * each multiplied by dp where it is used.
     */
    private static final int MAIN_DP = 56, ITEM_DP = 44, RADIUS_DP = 100;
    private final float dp;
    private ButtonEventListener listener;
    private boolean expanded;

    public SectorMenuButton(Context context) {
        this(context, null);
    }

    public SectorMenuButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        setClipChildren(false);
        // Leaves room for the fan: the width is 2×100 + 44 + 8 = 252dp and the height is 100 + 28
        // + 22 + 8 = 158dp.
        setMinimumWidth((int) ((2 * RADIUS_DP + ITEM_DP + 8) * dp));
        setMinimumHeight((int) ((RADIUS_DP + MAIN_DP / 2 + ITEM_DP / 2 + 8) * dp));
    }

    public void setButtonEventListener(ButtonEventListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces all buttons: the first entry becomes the main button, the rest start hidden, and
     * the fan is marked as folded.
     */
    public void setButtonDatas(List<ButtonData> datas) {
        removeAllViews();
        expanded = false;
        for (int i = 0; i < datas.size(); i++) {
            addView(makeButton(datas.get(i), i));
        }
    }

    private View makeButton(ButtonData data, final int index) {
        int size = (int) ((index == 0 ? MAIN_DP : ITEM_DP) * dp);
        LayoutParams lp = new LayoutParams(size, size, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // Items are lifted by (56 − 44) / 2 = 6dp, so their centres line up with the main button's
        // centre at 28dp.
        lp.bottomMargin = index == 0 ? 0 : (int) ((MAIN_DP - ITEM_DP) / 2 * dp);
        ImageView button = new ImageView(getContext());
        button.setLayoutParams(lp);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(data.backgroundColor);
        button.setBackground(circle);
        button.setImageResource(data.iconResId);
        button.setScaleType(ImageView.ScaleType.FIT_CENTER);
        button.setPadding(data.paddingPx, data.paddingPx, data.paddingPx, data.paddingPx);
        if (index > 0) {
            button.setVisibility(INVISIBLE);
        }
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The main button toggles the fan; any other button first reports its index and
                // then folds the fan.
                if (index == 0) {
                    if (expanded) {
                        collapse();
                    } else {
                        expand();
                    }
                    return;
                }
                if (listener != null) {
                    listener.onButtonClicked(index);
                }
                collapse();
            }
        });
        return button;
    }

    private void expand() {
        expanded = true;
        int n = getChildCount() - 1;
        for (int i = 1; i <= n; i++) {
            // Spaces the items evenly in n equal slices of the half circle, from left to right.
            // With n = 2, i = 1 gives 3π/4 (upper left) and i = 2 gives π/4 (upper right).
            double angle = Math.PI - Math.PI * (i - 0.5) / n;
            View child = getChildAt(i);
            child.setVisibility(VISIBLE);
            // Resetting to 0 makes every expand start from the centre, because collapse leaves the
            // old translation in place.
            child.setTranslationX(0);
            child.setTranslationY(0);
            // Y is negative because screen Y grows downward; sin is positive on (0, π), so every
            // item moves up.
            child.animate().translationX((float) (RADIUS_DP * dp * Math.cos(angle)))
                    .translationY((float) (-RADIUS_DP * dp * Math.sin(angle))).setDuration(200).start();
        }
        if (listener != null) {
            listener.onExpand();
        }
    }

    private void collapse() {
        expanded = false;
        for (int i = 1; i < getChildCount(); i++) {
            // Cancelling stops an expand that is still running; hiding happens instantly, with no
            // reverse animation.
            getChildAt(i).animate().cancel();
            getChildAt(i).setVisibility(INVISIBLE);
        }
        if (listener != null) {
            listener.onCollapse();
        }
    }
}
