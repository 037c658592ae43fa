/*
 * Combines hash codes with the usual multiply-by-31 step, seed first.
 */
package com.mivorio.dev682265.app1021962;

import java.util.Arrays;

public final class HashUtils {

    private HashUtils() {
    }

    public static int hash(int seed, int value) {
        // Overflow wraps silently; seed 1 and value 5 give 36.
        return 31 * seed + value;
    }

    public static int hash(int seed, Object[] values) {
        return hash(seed, Arrays.hashCode(values));
    }
}
