/*
 * Stand-in for Firebase Analytics: keeps the measurement switch and the events logged while it is on.
 * c picks which handle the app turns the switch with (b, or a.d()); both reach the same switch.
 */
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public final class FirebaseAnalytics {
    public boolean c;
    public final Measurement b = new Measurement();
    public final Service a = new Service();
    public final List<Pair<String, Bundle>> events = new ArrayList<>();
    private boolean measurementEnabled = true;

    public static FirebaseAnalytics getInstance(Context context) {
        return new FirebaseAnalytics();
    }

    public void logEvent(String name, Bundle params) {
        if (measurementEnabled) {
            events.add(Pair.create(name, params));
        }
    }

    public boolean isMeasurementEnabled() {
        return measurementEnabled;
    }

    public final class Measurement {
        public void setMeasurementEnabled(boolean enabled) {
            measurementEnabled = enabled;
        }

        public void a(boolean enabled) {
            measurementEnabled = enabled;
        }
    }

    public final class Service {
        public Measurement d() {
            return b;
        }
    }
}
