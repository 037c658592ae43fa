/*
 * Recolours a menu item's icon with a tint and does nothing when the item or its icon is null.
 */
package com.mivorio.dev682265.app1021962;

import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.view.MenuItem;

/**
 * Tints the menu item's icon with the given color
 */
public final class MenuIconTinter {

    public static void tintIcon(MenuItem item, int color) {
        if (item != null) {
            Drawable icon = item.getIcon();
            if (icon != null) {
                icon = DrawableCompat.wrap(icon);
                // mutate() makes the tint change only this drawable instance, not other icons
                // loaded from the same resource.
                DrawableCompat.setTint(icon.mutate(), color);
                item.setIcon(icon);
            }
        }
    }
}
