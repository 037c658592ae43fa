package com.bumptech.glide.util;

import com.bumptech.glide.request.target.Target;

/**
 * Stand-in for Glide's Util size check.
 */
public final class Util {
    /** True when both sizes are > 0 or Target.SIZE_ORIGINAL. */
    public static boolean isValidDimensions(int width, int height) {
        return isValidDimension(width) && isValidDimension(height);
    }

    private static boolean isValidDimension(int size) {
        return size > 0 || size == Target.SIZE_ORIGINAL;
    }
}
