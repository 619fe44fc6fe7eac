/*
 * Colour helpers for views: the app's primary colour from resources, and a tint that recolours a
 * drawable in place.
 */
package me.welretor.ui.util;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import me.welretor.R;

public class UIUtils {

    public static int getPrimaryColor(Context context) {
        return context.getResources().getColor(R.color.primary);
    }

    /** Paints the drawable's shape in the colour. */
    public static void tintDrawable(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's alpha and replaces its colours, so transparent areas stay
        // transparent.
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}
