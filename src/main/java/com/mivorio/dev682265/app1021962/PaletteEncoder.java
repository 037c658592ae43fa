package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements com.bumptech.glide.load.f {
    private final com.bumptech.glide.load.f<Palette> encoder;

    public PaletteEncoder(final com.bumptech.glide.load.f<Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public String a() {
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean a(final Object data, final OutputStream os) {
        return encodePalette((com.bumptech.glide.load.b.l<Palette>)data, os);
    }

    private boolean encodePalette(final com.bumptech.glide.load.b.l<Palette> data, final OutputStream os) {
        try {
            // Palette marker byte
            os.write(0);
            return encoder.a(data, os);
        } catch (final IOException e) {
            return false;
        }
    }
}
