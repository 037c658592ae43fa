package com.mivorio.dev682265.app1021962;

import android.view.View;

public interface PaletteReadyListener {
    void onPaletteReady(android.support.v7.d.b palette);

    /**
     * This form also passes a view and an int id with the palette.
     */
    void onPaletteReady(android.support.v7.d.b palette, View view, int id);
}
