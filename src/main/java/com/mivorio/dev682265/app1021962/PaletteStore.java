/*
 * Contract for reading and storing a Palette under an integer id.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;

public interface PaletteStore {
    Palette getPalette(final int id);
    void setPalette(final int id, final Palette palette);
}
