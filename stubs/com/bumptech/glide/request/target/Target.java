package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.animation.GlideAnimation;

/**
 * Stand-in for Glide's Target: asked for its size, then told the result or the failure.
 */
public interface Target<R> {
    /** A size that asks for the resource at its original size. */
    int SIZE_ORIGINAL = Integer.MIN_VALUE;

    /** Load started, with the placeholder. */
    void onLoadStarted(Drawable placeholder);

    /** Load failed; the error drawable may be null. */
    void onLoadFailed(Exception exception, Drawable errorDrawable);

    /** The decoded resource is ready. */
    void onResourceReady(R resource, GlideAnimation<? super R> animation);

    /** Reports the wanted size to the callback. */
    void getSize(SizeReadyCallback sizeCallback);
}
