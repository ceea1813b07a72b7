// Stand-in for com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout (pull-to-refresh library).
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * Unlike the library's class, this stub is a SwipeRefreshLayout.
 */
public class TwinklingRefreshLayout extends SwipeRefreshLayout {
    public TwinklingRefreshLayout(Context context) {
        super(context);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void finishRefreshing() {
        setRefreshing(false);
    }
}
