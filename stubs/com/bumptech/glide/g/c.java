package com.bumptech.glide.g;

/**
 * Stand-in for Glide's StringSignature.
 */
public final class c implements com.bumptech.glide.load.c_2 {
    private final String key;

    public c(String key) {
        this.key = key;
    }

    @Override
    public String a() {
        return key;
    }
}
