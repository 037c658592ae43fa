package com.bumptech.glide.load;

import java.io.IOException;

/**
 * Stand-in for Glide's ResourceDecoder: turns a source into a resource; a() is its id.
 */
public interface e<T, Z> {
    com.bumptech.glide.load.b.l<Z> a(T source, int width, int height) throws IOException;

    String a();
}
