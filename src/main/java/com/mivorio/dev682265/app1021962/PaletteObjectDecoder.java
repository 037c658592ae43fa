/*
 * Glide decoder that reads one Java-serialised PaletteHolder from the stream and returns its
 * palette wrapped in a SimpleResource. The requested width and height are ignored.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;

public class PaletteObjectDecoder
        implements ResourceDecoder {
    @Override
    public Resource decode(final Object source, final int width, final int height) throws IOException {
        return decodeObject((InputStream)source);
    }

    @Override
    public String getId() {
        return PaletteObjectDecoder.class.getSimpleName();
    }

    private static Resource<Palette> decodeObject(final InputStream source) throws IOException {
        try {
            // Whatever object the stream contains is cast to PaletteHolder, so a stream holding
            // any other type fails here.
            final PaletteHolder p = (PaletteHolder) new ObjectInputStream(source).readObject();
            return new SimpleResource<>(p.palette);
        } catch (final Exception e) {
            throw new IOException("Cannot read palette", e);
        }
    }
}
