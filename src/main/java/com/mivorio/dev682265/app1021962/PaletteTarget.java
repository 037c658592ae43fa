package com.mivorio.dev682265.app1021962;

import android.graphics.drawable.Drawable;
import android.support.v7.graphics.Palette;
import android.support.v7.graphics.Target;

/**
 * Glide target that hands a finished palette to its listener.
 */
public final class PaletteTarget extends com.bumptech.glide.f.b.a_2
{
  PaletteReadyListener callback;
  private final int height;
  private final int width;

  public PaletteTarget(PaletteReadyListener listener)
  {
    this(listener, (byte)0);
  }

  private PaletteTarget(PaletteReadyListener listener, byte ignored)
  {
    this.callback = listener;
    // Both dimensions are Integer.MIN_VALUE, the value the error below calls Target#SIZE_ORIGINAL.
    this.width = -2147483648;
    this.height = -2147483648;
  }

  @Override
  public final void a(Drawable drawable)
  {
    super.a(drawable);
  }

  @Override
  public final void a(com.bumptech.glide.f.b.g sizeCallback)
  {
    // Width and height never change after construction, so this call either always reports the
    // size or always throws.
    if (com.bumptech.glide.h.h.a(this.width, this.height))
    {
      sizeCallback.a(this.width, this.height);
      return;
    }
    throw new IllegalArgumentException("Width and height must both be > 0 or Target#SIZE_ORIGINAL, but given width: " + this.width + " and height: " + this.height + ", either provide dimensions in the constructor or call override()");
  }

  @Override
  public final void a(Exception exception, Drawable drawable)
  {
    super.a(exception, drawable);
  }

  @Override
  public final void a(Object resource, com.bumptech.glide.f.a.c animation)
  {
    Palette palette = (Palette)resource;
    // With a null listener, a delivered palette is dropped.
    if (this.callback != null)
      this.callback.onPaletteReady(palette);
  }
}
