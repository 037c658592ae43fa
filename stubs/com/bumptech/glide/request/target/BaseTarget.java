package com.bumptech.glide.request.target;

import android.graphics.drawable.Drawable;

/**
 * Stand-in for Glide's BaseTarget: a Target that ignores the start and the failure of a load.
 */
public abstract class BaseTarget<Z> implements Target<Z> {
    @Override
    public void onLoadStarted(Drawable placeholder) {
    }

    @Override
    public void onLoadFailed(Exception exception, Drawable errorDrawable) {
    }
}
