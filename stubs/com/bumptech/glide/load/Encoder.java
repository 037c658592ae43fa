package com.bumptech.glide.load;

import java.io.OutputStream;

/**
 * Stand-in for Glide's Encoder: writes data to a stream; getId() names it.
 */
public interface Encoder<T> {
    boolean encode(T data, OutputStream os);

    String getId();
}
