/*
 * Vertical LinearLayout that builds both of its children in code rather than from a layout file.
 * The notice is centred and shows the platform alert icon, and a tap on the button calls the
 * registered RefreshListener if there is one. The view reloads nothing itself.
 */
package com.belviren.drink.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Shown instead of a web page when there is no network: a notice and a refresh button. */
public class H5NoNetView extends LinearLayout {
    private RefreshListener refreshListener;

    public interface RefreshListener {
        void triggerRefresh();
    }

    public H5NoNetView(Context context) {
        this(context, null);
    }

    public H5NoNetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        TextView text = new TextView(context);
        text.setText("网络不可用");
        text.setTextSize(16);
        text.setGravity(Gravity.CENTER);
        // The drawable goes in the top slot, so the icon sits above the text.
        text.setCompoundDrawablesWithIntrinsicBounds(0, android.R.drawable.ic_dialog_alert, 0, 0);
        addView(text);
        Button button = new Button(context);
        button.setText("刷新");
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setRefreshListener is called, or after it has been set to null, do
                // nothing.
                if (refreshListener != null) {
                    refreshListener.triggerRefresh();
                }
            }
        });
        addView(button);
    }

    public void setRefreshListener(RefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }
}
