// Stand-in for the support library's DrawableCompat (short name a_2): tinting hands on to the framework Drawable.
package android.support.v4.a.a;

import android.graphics.drawable.Drawable;

public final class a_2 {
    /** A drawable that can be tinted on its own. */
    public static Drawable e(Drawable drawable) {
        return drawable.mutate();
    }

    /** Tints the drawable with the colour. */
    public static void a(Drawable drawable, int color) {
        drawable.setTint(color);
    }
}
