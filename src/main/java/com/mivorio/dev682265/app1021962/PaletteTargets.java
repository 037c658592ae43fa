package com.mivorio.dev682265.app1021962;

import android.support.v7.d.c;

/**
 * The palette targets a tile's palette is generated for: the six standard ones and two dominant
 * ones (any saturation, scored mostly by population). FIRST to EIGHTH name them in that order.
 */
public final class PaletteTargets {
    public static final c VIBRANT = c.b;
    public static final c LIGHT_VIBRANT = c.a;
    public static final c DARK_VIBRANT = c.c;
    public static final c MUTED = c.e;
    public static final c LIGHT_MUTED = c.d;
    public static final c DARK_MUTED = c.f;
    public static final c DOMINANT = new c(new float[] {0f, 0.5f, 1f}, new float[] {0f, 0.5f, 1f}, new float[] {0f, 0f, 1f}, false);
    public static final c DARK_DOMINANT = new c(new float[] {0f, 0.5f, 1f}, new float[] {0f, 0.25f, 0.5f}, new float[] {0f, 0.25f, 0.75f}, false);

    public static final c FIRST_TARGET = VIBRANT;
    public static final c SECOND_TARGET = LIGHT_VIBRANT;
    public static final c THIRD_TARGET = DARK_VIBRANT;
    public static final c FOURTH_TARGET = MUTED;
    public static final c FIFTH_TARGET = LIGHT_MUTED;
    public static final c SIXTH_TARGET = DARK_MUTED;
    public static final c SEVENTH_TARGET = DOMINANT;
    public static final c EIGHTH_TARGET = DARK_DOMINANT;
}
