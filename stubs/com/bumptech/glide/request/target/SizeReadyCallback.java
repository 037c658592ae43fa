package com.bumptech.glide.request.target;

/**
 * Stand-in for Glide's SizeReadyCallback.
 */
public interface SizeReadyCallback {
    void onSizeReady(int width, int height);
}
