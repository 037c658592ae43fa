package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.b.l;

/**
 * Stand-in for Glide's SimpleResource: holds a value; recycling does nothing.
 */
public class c_2<Z> implements l<Z> {
    private final Z value;

    public c_2(Z value) {
        this.value = value;
    }

    @Override
    public Z a() {
        return value;
    }

    @Override
    public void c() {
    }
}
