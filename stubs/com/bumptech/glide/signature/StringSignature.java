package com.bumptech.glide.signature;

import com.bumptech.glide.load.Key;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * Stand-in for Glide's StringSignature: a cache key given as a string.
 */
public final class StringSignature implements Key {
    private final String signature;

    public StringSignature(String signature) {
        this.signature = signature;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) throws UnsupportedEncodingException {
        messageDigest.update(signature.getBytes("UTF-8"));
    }
}
