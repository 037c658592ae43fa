package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.resource.c_2;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder
        implements com.bumptech.glide.load.e {
    @Override
    public com.bumptech.glide.load.b.l a(final Object source, final int width, final int height) throws IOException {
        return decodeObject((InputStream)source);
    }

    @Override
    public String a() {
        return PaletteObjectDecoder.class.getSimpleName();
    }

    private static com.bumptech.glide.load.b.l<Palette> decodeObject(final InputStream source) throws IOException {
        try {
            final PaletteHolder p = (PaletteHolder) new ObjectInputStream(source).readObject();
            return new c_2<>(p.palette);
        } catch (final Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }
}
