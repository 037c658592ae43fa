package com.mivorio.dev682265.app1021962;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.resource.c_2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder
        implements com.bumptech.glide.load.e {
    private final com.bumptech.glide.load.e<InputStream, Palette> paletteDecoder;
    private final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(final com.bumptech.glide.load.e<InputStream, Palette> paletteDecoder,
                                final com.bumptech.glide.load.e<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public com.bumptech.glide.load.b.l a(final Object source, final int width, final int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public String a() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

    private com.bumptech.glide.load.b.l<Palette> decodePalette(InputStream source, final int width, final int height) throws IOException {
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading zero byte marks an encoded palette; anything else is image data
        source.mark(1);
        final int marker = source.read();
        final boolean isBitmap = marker != 0;
        source.reset();
        if (isBitmap) {
            final com.bumptech.glide.load.b.l<Bitmap> bitmap = bitmapDecoder.a(source, width, height);
            // No bitmap resource means the image could not be decoded, so there is no palette either.
            if (bitmap == null) {
                return null;
            }
            try {
                Palette palette = new Palette.Builder(bitmap.a())
                            .clearTargets()
                            .addTarget(PaletteTargets.VIBRANT)
                            .addTarget(PaletteTargets.LIGHT_VIBRANT)
                            .addTarget(PaletteTargets.DARK_VIBRANT)
                            .addTarget(PaletteTargets.MUTED)
                            .addTarget(PaletteTargets.LIGHT_MUTED)
                            .addTarget(PaletteTargets.DARK_MUTED)
                            .addTarget(PaletteTargets.DOMINANT)
                            .addTarget(PaletteTargets.DARK_DOMINANT)
                            .generate();
                if (palette.getSwatches().isEmpty()) {
                    // No swatches found: generate again with the builder's filters cleared
                    final Palette.Builder builder = new Palette.Builder(bitmap.a())
                            .clearTargets()
                            .addTarget(PaletteTargets.VIBRANT)
                            .addTarget(PaletteTargets.LIGHT_VIBRANT)
                            .addTarget(PaletteTargets.DARK_VIBRANT)
                            .addTarget(PaletteTargets.MUTED)
                            .addTarget(PaletteTargets.LIGHT_MUTED)
                            .addTarget(PaletteTargets.DARK_MUTED)
                            .addTarget(PaletteTargets.DOMINANT)
                            .addTarget(PaletteTargets.DARK_DOMINANT);
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new c_2<>(palette);
            } finally {
                bitmap.c();
            }
        } else {
            if (source.read() == 0) {
                return paletteDecoder.a(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
    }
}
