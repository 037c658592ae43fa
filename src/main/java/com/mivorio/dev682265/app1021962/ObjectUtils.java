/*
 * Equality that accepts nulls: two nulls match, otherwise a.equals(b) decides.
 */
package com.mivorio.dev682265.app1021962;

public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
