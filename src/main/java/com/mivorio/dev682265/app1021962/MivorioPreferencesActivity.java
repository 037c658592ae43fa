package com.mivorio.dev682265.app1021962;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * The preferences screen. The notification switches are applied by NotificationHelper's listener
 * on the shared preferences; the analytics switch goes through AnalyticsPreferences.
 */
public class MivorioPreferencesActivity extends MivorioActivity {

    @Override
    protected void setContentView() {
        getFragmentManager().beginTransaction().replace(android.R.id.content, new PreferencesFragment()).commit();
        setToolbarTitle(R.string.preferences);
    }

    public static class PreferencesFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            addPreferencesFromResource(R.xml.preferences);
            final AnalyticsPreferences listener = new AnalyticsPreferences(this);
            findPreference("analytics_enabled").setOnPreferenceChangeListener((preference, newValue) -> listener.onPreferenceChange(null, newValue));
        }
    }
}
