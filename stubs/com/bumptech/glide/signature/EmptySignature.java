package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

import java.security.MessageDigest;

/**
 * Stand-in for Glide's EmptySignature: adds nothing to a cache key.
 */
public final class EmptySignature implements Key {
    private static final EmptySignature EMPTY = new EmptySignature();

    public static EmptySignature obtain() {
        return EMPTY;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
