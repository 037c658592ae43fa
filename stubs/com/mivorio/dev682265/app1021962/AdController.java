package com.mivorio.dev682265.app1021962;

/**
 * Stand-in for the app's ad network controller. No ad network is in the code or can be had here, so
 * loading and configuring ads does nothing and the ad layouts stay empty.
 */
public final class AdController {

    private AdController() {
    }

    public static void loadAds() {
    }

    public static void loadAds(boolean suppressAdmob) {
    }

    public static void configure(boolean hideWatermarks) {
    }
}
