/*
 * Stand-in for the support library's Preference: only its change-listener interface (short name b),
 * called with the new value; true keeps it.
 */
package android.support.v7.preference;

public class Preference {
    public interface b {
        boolean a(Object newValue);
    }
}
