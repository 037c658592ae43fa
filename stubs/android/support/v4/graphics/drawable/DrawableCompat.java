// Stand-in for the support library's DrawableCompat: tinting hands on to the framework Drawable.
package android.support.v4.graphics.drawable;

import android.graphics.drawable.Drawable;

public final class DrawableCompat {
    /** A drawable that can be tinted on its own. */
    public static Drawable wrap(Drawable drawable) {
        return drawable.mutate();
    }

    /** Tints the drawable with the colour. */
    public static void setTint(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
