/*
 * Stand-in for Firebase Analytics: keeps the measurement switch (across app starts, in its own
 * preferences) and the events logged while it is on.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    private final SharedPreferences store;

    private FirebaseAnalytics(SharedPreferences store) {
        this.store = store;
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics(context.getSharedPreferences("FirebaseAnalytics", Context.MODE_PRIVATE));
    }

    public void logEvent(String name, Bundle params) {
        if (isMeasurementEnabled()) {
            events.add(Pair.create(name, params));
        }
    }

    public boolean isMeasurementEnabled() {
        return store.getBoolean("measurementEnabled", true);
    }

    public void setAnalyticsCollectionEnabled(boolean enabled) {
        store.edit().putBoolean("measurementEnabled", enabled).apply();
    }
}
