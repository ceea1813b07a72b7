/*
 * Builds a dialog with no title bar whose whole layout is made in code: a rounded white vertical
 * panel with a bold title, a grey message and one button. Callers fill it through setTitle,
 * setMessage and setClickListener at any point after construction. No click listener is set here,
 * so the caller's listener decides what a tap does, dismissing included.
 */
package com.belviren.drink.work;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The reminder dialog: a title, a message and a "知道了" button. Its content exists from the ctor. */
public class WakeUpDialog extends Dialog {
    /**
     * Public so callers can also change the button directly. setClickListener is the usual way in.
     */
    public Button confirmButton;
    private final TextView titleView;
    private final TextView messageView;

    public WakeUpDialog(Context context, int theme) {
        super(context, theme);
        // This must come before setContentView, because the window feature can't be requested once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float dp = context.getResources().getDisplayMetrics().density;
        // Converts dp to pixels. At density 2.0, p = 40 px (20 dp) and q = 24 px (12 dp).
        int p = (int) (20 * dp), q = (int) (12 * dp);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(p, p, p, q);
        // 14 × 20 dp gives a panel at least 280 dp wide.
        root.setMinimumWidth(14 * p);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xffffffff);
        bg.setCornerRadius(8 * dp);
        root.setBackground(bg);
        titleView = new TextView(context);
        titleView.setTextSize(18);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(0xff333333);
        root.addView(titleView);
        messageView = new TextView(context);
        messageView.setTextSize(15);
        messageView.setTextColor(0xff666666);
        messageView.setPadding(0, q, 0, q);
        root.addView(messageView);
        confirmButton = new Button(context);
        confirmButton.setText("知道了");
        root.addView(confirmButton);
        setContentView(root);
    }

    /**
     * With the window title removed, the title text goes to this view instead of the window.
     */
    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    public void setClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
    }
}
