/*
 * A NestedScrollView that adds no behaviour of its own; both constructors pass their arguments to
 * the parent.
 */
package com.belviren.drink.view;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

public class MyScrollview extends NestedScrollView {
    public MyScrollview(Context context) {
        super(context);
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
