/*
 * Glide decoder that yields a Palette from either raw image bytes or previously encoded palette
 * data. It peeks at the first byte: a zero marks output from PaletteEncoder and goes to the
 * wrapped palette decoder, and any other value is decoded as a bitmap and analysed. The bitmap
 * path builds a palette over eight fixed targets. It retries without filters when no swatch is
 * found, and it releases the bitmap afterwards.
 */
package com.mivorio.dev682265.app1021962;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class PaletteStreamDecoder
        implements ResourceDecoder {
    /**
     * Handles the stream after the zero marker byte written by PaletteEncoder.
     */
    private final ResourceDecoder<InputStream, Palette> paletteDecoder;
    /**
     * Turns image bytes into a bitmap, using the requested width and height.
     */
    private final ResourceDecoder<InputStream, Bitmap> bitmapDecoder;

    public PaletteStreamDecoder(final ResourceDecoder<InputStream, Palette> paletteDecoder,
                                final ResourceDecoder<InputStream, Bitmap> bitmapDecoder) {
        this.paletteDecoder = paletteDecoder;
        this.bitmapDecoder = bitmapDecoder;
    }

    @Override
    public Resource decode(final Object source, final int width, final int height) throws IOException {
        return decodePalette((InputStream)source, width, height);
    }

    @Override
    public String getId() {
        return PaletteStreamDecoder.class.getSimpleName();
    }

    private Resource<Palette> decodePalette(InputStream source, final int width, final int height) throws IOException {
        // Peeking needs mark/reset support, so streams without it are wrapped in a buffered
        // stream.
        if (!source.markSupported()) {
            source = new BufferedInputStream(source);
        }
        if (!source.markSupported()) {
            throw new IllegalArgumentException("Cannot peek");
        }
        // A leading zero byte marks an encoded palette; anything else is image data
        source.mark(1);
        // An empty stream reads -1, which is non-zero and so goes down the bitmap path.
        final int marker = source.read();
        final boolean isBitmap = marker != 0;
        // The reset rewinds to the peeked byte, so the bitmap decoder sees the full image from its
        // first byte.
        source.reset();
        if (isBitmap) {
            final Resource<Bitmap> bitmap = bitmapDecoder.decode(source, width, height);
            // No bitmap resource means the image could not be decoded, so there is no palette either.
            if (bitmap == null) {
                return null;
            }
            try {
                // Clearing the default targets and adding eight named ones fixes which swatches
                // the palette resolves.
                Palette palette = new Palette.Builder(bitmap.get())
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
                    final Palette.Builder builder = new Palette.Builder(bitmap.get())
                            .clearTargets()
                            .addTarget(PaletteTargets.VIBRANT)
                            .addTarget(PaletteTargets.LIGHT_VIBRANT)
                            .addTarget(PaletteTargets.DARK_VIBRANT)
                            .addTarget(PaletteTargets.MUTED)
                            .addTarget(PaletteTargets.LIGHT_MUTED)
                            .addTarget(PaletteTargets.DARK_MUTED)
                            .addTarget(PaletteTargets.DOMINANT)
                            .addTarget(PaletteTargets.DARK_DOMINANT);
                    // With the filters cleared, colours the default filter rejects are allowed
                    // again, so an image made only of such colours can still yield swatches.
                    builder.clearFilters();
                    palette = builder.generate();
                }
                return new SimpleResource<>(palette);
            } finally {
                // Runs on success and on failure, handing the bitmap back once palette generation
                // no longer needs it.
                bitmap.recycle();
            }
        } else {
            // This second read consumes the zero marker again after the reset, so the palette
            // decoder starts at the first byte PaletteEncoder's delegate wrote.
            if (source.read() == 0) {
                return paletteDecoder.decode(source, width, height);
            } else {
                throw new IOException("Cannot read palette magic.");
            }
        }
    }
}
