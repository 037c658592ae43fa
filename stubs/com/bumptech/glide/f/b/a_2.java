package com.bumptech.glide.f.b;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide's target base class: asked for its size, then told the result or the failure.
 */
public abstract class a_2 {
    /** Load started, with the placeholder. */
    public void a(Drawable placeholder) {
    }

    /** Reports the wanted size to the callback. */
    public abstract void a(g sizeCallback);

    /** Load failed; the error drawable may be null. */
    public void a(Exception exception, Drawable errorDrawable) {
    }

    /** The decoded resource is ready. */
    public abstract void a(Object resource, com.bumptech.glide.f.a.c animation);
}
