package com.mivorio.dev682265.app1021962;

/**
 * Gets and sets palettes keyed by an int id.
 */
public interface PaletteStore {
    android.support.v7.d.b getPalette(final int id);
    void setPalette(final int id, final android.support.v7.d.b palette);
}
