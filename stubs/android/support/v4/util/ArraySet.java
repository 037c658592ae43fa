// Stand-in for the support library's ArraySet: a Set, kept in insertion order.
package android.support.v4.util;

import java.util.LinkedHashSet;

public class ArraySet<T> extends LinkedHashSet<T> {
}
