package com.mivorio.dev682265.app1021962;

/**
 * App-wide theme values. An accent colour of 0 means none is set.
 */
public final class AppTheme {
    public static int accentColor;

    private AppTheme() {
    }
}
