package com.mivorio.dev682265.app1021962;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

/**
 * Tints the menu item's icon with the given color
 */
public final class MenuIconTinter {

    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = android.support.v4.a.a.a_2.e(icon);
                android.support.v4.a.a.a_2.a(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
