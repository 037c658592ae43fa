package com.bumptech.glide.h;

/**
 * Stand-in for Glide's Util size check.
 */
public final class h {
    /** True when both sizes are > 0 or Integer.MIN_VALUE (the original size). */
    public static boolean a(int width, int height) {
        return valid(width) && valid(height);
    }

    private static boolean valid(int size) {
        return size > 0 || size == Integer.MIN_VALUE;
    }
}
