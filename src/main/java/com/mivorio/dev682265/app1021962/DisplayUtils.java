/*
 * Converts density-independent pixels into whole screen pixels for the context's display.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.util.TypedValue;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        // Rounds to the nearest pixel: at density 2.0, 10.3 dp gives 20.6 and so 21 px.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }
}
