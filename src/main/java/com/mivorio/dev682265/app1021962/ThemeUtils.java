package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.content.res.TypedArray;

final class ThemeUtils {

    /** The theme's android:colorPrimary. */
    static int getThemeColor(final Context context) {
        return resolveColor(context, android.R.attr.colorPrimary);
    }

    /** The colour the context's theme gives the attribute, 0 when it gives none. */
    static int resolveColor(final Context context, final int attr) {
        final TypedArray values = context.obtainStyledAttributes(new int[]{attr});
        final int color = values.getColor(0, 0);
        values.recycle();
        return color;
    }
}
