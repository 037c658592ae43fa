package com.bumptech.glide.load;

import java.io.OutputStream;

/**
 * Stand-in for Glide's ResourceEncoder: writes a resource (a load.b.l of T) to a stream; a() is its id.
 */
public interface f<T> {
    boolean a(Object data, OutputStream os);

    String a();
}
