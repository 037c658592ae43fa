/*
 * Glide target that receives a decoded Palette and hands it to a PaletteReadyListener through the
 * one-argument callback. The width and height are fixed at SIZE_ORIGINAL in the constructor and
 * cannot change. As a result, getSize reports them at once and asks Glide for the image at its
 * original size. Load start and load failure are passed straight to BaseTarget.
 */
package com.mivorio.dev682265.app1021962;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.BaseTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.util.Util;

public final class PaletteTarget extends BaseTarget
{
  PaletteReadyListener callback;
  private final int height;
  private final int width;

  public PaletteTarget(PaletteReadyListener listener)
  {
    this.callback = listener;
    this.width = SIZE_ORIGINAL;
    this.height = SIZE_ORIGINAL;
  }

  @Override
  public final void onLoadStarted(Drawable drawable)
  {
    super.onLoadStarted(drawable);
  }

  @Override
  public final void getSize(SizeReadyCallback sizeCallback)
  {
    // Both fields are SIZE_ORIGINAL, which Glide accepts as valid, so the callback fires at once.
    if (Util.isValidDimensions(this.width, this.height))
    {
      sizeCallback.onSizeReady(this.width, this.height);
      return;
    }
    throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
  }

  @Override
  public final void onLoadFailed(Exception exception, Drawable drawable)
  {
    super.onLoadFailed(exception, drawable);
  }

  @Override
  public final void onResourceReady(Object resource, GlideAnimation animation)
  {
    Palette palette = (Palette)resource;
    // A null listener drops the palette without error.
    if (this.callback != null)
      this.callback.onPaletteReady(palette);
  }
}
