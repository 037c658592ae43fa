package com.mivorio.dev682265.app1021962;

/**
 * Stand-in for the ad network's placement settings (no ad network is in the code).
 */
public final class AdConfig {

    public static final class Placement {
        public static final int CONTENT = 1;
    }
}
