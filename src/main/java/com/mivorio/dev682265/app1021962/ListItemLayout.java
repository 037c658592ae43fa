package com.mivorio.dev682265.app1021962;

/**
 * The layout a list's items are inflated from.
 */
public final class ListItemLayout {
    public final int layoutMode;

    public ListItemLayout(int layoutMode) {
        this.layoutMode = layoutMode;
    }
}
