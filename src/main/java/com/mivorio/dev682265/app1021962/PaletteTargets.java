/*
 * Gathers the palette targets in one place so that palette generation and colour lookup use the
 * same instances. The two custom targets are built once, when the class loads, and the ordinal
 * aliases only point at existing constants.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.graphics.Target;

/**
 * The palette targets a tile's palette is generated for: the six standard ones and two dominant
 * ones (any saturation, scored mostly by population). FIRST to EIGHTH name them in that order.
 */
public final class PaletteTargets {
    public static final Target VIBRANT = Target.VIBRANT;
    public static final Target LIGHT_VIBRANT = Target.LIGHT_VIBRANT;
    public static final Target DARK_VIBRANT = Target.DARK_VIBRANT;
    public static final Target MUTED = Target.MUTED;
    public static final Target LIGHT_MUTED = Target.LIGHT_MUTED;
    public static final Target DARK_MUTED = Target.DARK_MUTED;
    /**
     * Saturation and lightness both weigh zero, so only population scores, and the full 0–1 ranges
     * let any swatch qualify. It is not exclusive, so it can pick a swatch another target already
     * took.
     */
    public static final Target DOMINANT = new Target.Builder()
            .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
            .setMinimumLightness(0f).setTargetLightness(0.5f).setMaximumLightness(1f)
            .setSaturationWeight(0f).setLightnessWeight(0f).setPopulationWeight(1f)
            .setExclusive(false).build();
    /**
     * Limited to lightness up to 0.5 and aiming at 0.25, with population still weighing three
     * times as much as lightness.
     */
    public static final Target DARK_DOMINANT = new Target.Builder()
            .setMinimumSaturation(0f).setTargetSaturation(0.5f).setMaximumSaturation(1f)
            .setMinimumLightness(0f).setTargetLightness(0.25f).setMaximumLightness(0.5f)
            .setSaturationWeight(0f).setLightnessWeight(0.25f).setPopulationWeight(0.75f)
            .setExclusive(false).build();

    public static final Target FIRST_TARGET = VIBRANT;
    public static final Target SECOND_TARGET = LIGHT_VIBRANT;
    public static final Target THIRD_TARGET = DARK_VIBRANT;
    public static final Target FOURTH_TARGET = MUTED;
    public static final Target FIFTH_TARGET = LIGHT_MUTED;
    public static final Target SIXTH_TARGET = DARK_MUTED;
    public static final Target SEVENTH_TARGET = DOMINANT;
    public static final Target EIGHTH_TARGET = DARK_DOMINANT;
}
