/*
 * Settings for one SectorMenuButton button; SectorMenuButton.makeButton reads its package-private
 * fields directly.
 */
package com.belviren.drink.library;

import android.content.Context;
import android.support.v4.content.ContextCompat;

/** One round icon button of a SectorMenuButton. */
public class ButtonData {
    int iconResId;
    int paddingPx;
    /**
     * Opaque grey until setBackgroundColorId replaces it.
     */
    int backgroundColor = 0xff888888;

    public static ButtonData buildIconButton(Context context, int iconResId, float iconPaddingDp) {
        ButtonData data = new ButtonData();
        data.iconResId = iconResId;
        // Converts dp to pixels, and the cast truncates: 8dp at density 2.0 gives 16px, and 8dp at
        // density 1.5 gives 12px.
        data.paddingPx = (int) (iconPaddingDp * context.getResources().getDisplayMetrics().density);
        return data;
    }

    public void setBackgroundColorId(Context context, int colorResId) {
        backgroundColor = ContextCompat.getColor(context, colorResId);
    }
}
