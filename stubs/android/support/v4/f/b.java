// Stand-in for the support library's ArraySet (short name b): a Set, kept in insertion order.
package android.support.v4.f;

import java.util.LinkedHashSet;

public class b<T> extends LinkedHashSet<T> {
}
