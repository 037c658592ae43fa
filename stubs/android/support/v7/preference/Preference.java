/*
 * Stand-in for the support library's Preference: only its change-listener interface,
 * called with the new value; true keeps it.
 */
package android.support.v7.preference;

public class Preference {
    public interface OnPreferenceChangeListener {
        boolean onPreferenceChange(Preference preference, Object newValue);
    }
}
