package com.bumptech.glide.f.b;

/**
 * Stand-in for Glide's SizeReadyCallback.
 */
public interface g {
    void a(int width, int height);
}
