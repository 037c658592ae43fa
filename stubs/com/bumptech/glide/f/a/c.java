package com.bumptech.glide.f.a;

/**
 * Stand-in for Glide's GlideAnimation (no animations here; always passed as null).
 */
public interface c {
}
