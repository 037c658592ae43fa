/*
 * Handles a change to the analytics preference. It logs whether analytics was enabled or disabled,
 * then applies the new setting to the shared Firebase Analytics instance if one exists, and always
 * accepts the change.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * The analytics switch's preference listener.
 */
final class AnalyticsPreferences
  implements Preference.OnPreferenceChangeListener
{
  final PreferenceFragmentCompat compat;

  AnalyticsPreferences(PreferenceFragmentCompat compat)
  {
    this.compat = compat;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue)
  {
    // The new value must be a Boolean, or this cast throws.
    boolean enabled = ((Boolean)newValue).booleanValue();
    boolean disabled = !enabled;
    this.compat.getActivity();
    AnalyticsManager.logEvent("Analytics", disabled ? "Disabled in Prefs" : "Enabled in Prefs");
    if (AnalyticsManager.firebaseAnalytics != null)
    {
      AnalyticsManager.firebaseAnalytics.setAnalyticsCollectionEnabled(enabled);
    }
    return true;
  }
}
