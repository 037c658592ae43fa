package com.bumptech.glide.load.b;

/**
 * Stand-in for Glide's Resource: a() the value, c() recycles it.
 */
public interface l<Z> {
    Z a();

    void c();
}
