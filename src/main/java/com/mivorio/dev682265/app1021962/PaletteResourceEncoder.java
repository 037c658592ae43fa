/*
 * Glide resource encoder for palettes. It unwraps the Palette from a Glide Resource, wraps it in a
 * PaletteHolder and writes it to the given stream with object serialization. It returns true on
 * success and false if writing throws an IOException. Its id is the class's simple name.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Palette;

import com.bumptech.glide.load.ResourceEncoder;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

public class PaletteResourceEncoder implements ResourceEncoder {
    @Override
    public final boolean encode(Object resource, OutputStream stream)
    {
        // The resource must be a Glide Resource that holds a Palette, or the casts throw.
        PaletteHolder holder = new PaletteHolder((Palette)((Resource)resource).get());
        try
        {
            ObjectOutputStream objectStream = new ObjectOutputStream(stream);
            objectStream.writeObject(holder);
            objectStream.flush();
            return true;
        }
        catch (IOException e) {}
        return false;
    }

    @Override
    public final String getId()
    {
        return PaletteResourceEncoder.class.getSimpleName();
    }
}
