package com.bumptech.glide.load.engine;

/**
 * Stand-in for Glide's Resource: get() the value, recycle() frees it.
 */
public interface Resource<Z> {
    Z get();

    void recycle();
}
