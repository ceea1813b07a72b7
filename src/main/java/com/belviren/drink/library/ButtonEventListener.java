package com.belviren.drink.library;

public interface ButtonEventListener {
    /** index of the tapped sector button (1..n-1: index 0 is the main button). */
    void onButtonClicked(int index);

    void onExpand();

    void onCollapse();
}
