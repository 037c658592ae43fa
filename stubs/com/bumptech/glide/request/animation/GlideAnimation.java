package com.bumptech.glide.request.animation;

/**
 * Stand-in for Glide's GlideAnimation (no animations here; always passed as null).
 */
public interface GlideAnimation<R> {
}
