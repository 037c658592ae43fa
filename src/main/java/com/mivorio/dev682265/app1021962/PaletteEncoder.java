/*
 * Glide encoder that writes one zero byte and then the palette data from the wrapped encoder.
 * PaletteStreamDecoder reads that leading zero to tell cached palette data from raw image bytes.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.OutputStream;

public class PaletteEncoder implements ResourceEncoder {
    private final ResourceEncoder<Palette> encoder;

    public PaletteEncoder(final ResourceEncoder<Palette> encoder) {
        this.encoder = encoder;
    }

    @Override
    public String getId() {
        // The simple class name serves as this encoder's id in Glide.
        return PaletteEncoder.class.getSimpleName();
    }

    @Override
    public boolean encode(final Object data, final OutputStream os) {
        // The raw interface passes Object, so this cast relies on Glide handing in only palette
        // resources.
        return encodePalette((Resource<Palette>)data, os);
    }

    private boolean encodePalette(final Resource<Palette> data, final OutputStream os) {
        try {
            // Palette marker byte
            os.write(0);
            return encoder.encode(data, os);
        } catch (final IOException e) {
            // A failed write reports false, the same result as a failed encode by the wrapped
            // encoder.
            return false;
        }
    }
}
