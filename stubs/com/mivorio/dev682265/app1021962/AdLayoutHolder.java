package com.mivorio.dev682265.app1021962;

/**
 * Stand-in for the ad network's layout settings (no ad network is in the code).
 */
public final class AdLayoutHolder {

    public static final class AdConstants {
        public static int adLayoutType = 0;
    }
}
