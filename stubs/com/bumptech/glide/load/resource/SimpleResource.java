package com.bumptech.glide.load.resource;

import com.bumptech.glide.load.engine.Resource;

/**
 * Stand-in for Glide's SimpleResource: holds a value; recycling does nothing.
 */
public class SimpleResource<Z> implements Resource<Z> {
    private final Z value;

    public SimpleResource(Z value) {
        this.value = value;
    }

    @Override
    public Z get() {
        return value;
    }

    @Override
    public void recycle() {
    }
}
