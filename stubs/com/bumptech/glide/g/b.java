package com.bumptech.glide.g;

/**
 * Stand-in for Glide's EmptySignature.
 */
public final class b {
    private static final c EMPTY = new c("");

    public static com.bumptech.glide.load.c_2 a() {
        return EMPTY;
    }
}
