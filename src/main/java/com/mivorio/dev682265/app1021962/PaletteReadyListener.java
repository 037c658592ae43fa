/*
 * Callback that receives a finished Palette, either alone or together with a view and an integer
 * id.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;
import android.view.View;

public interface PaletteReadyListener {
    void onPaletteReady(Palette palette);

    void onPaletteReady(Palette palette, View view, int id);
}
