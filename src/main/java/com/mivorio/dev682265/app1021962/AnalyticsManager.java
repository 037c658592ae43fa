/*
 * Keeps one shared FirebaseAnalytics instance, set by init, and logs each event under its category
 * with the action as its "action" parameter.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

final class AnalyticsManager {

    static FirebaseAnalytics firebaseAnalytics;

    static void init(final Context context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /** Logs the event under the category; Firebase drops it while measurement is off. */
    static void logEvent(final String category, final String action) {
        // Until init has run the field is null, so the event is skipped instead of throwing.
        if (firebaseAnalytics != null) {
            final Bundle params = new Bundle();
            params.putString("action", action);
            firebaseAnalytics.logEvent(category, params);
        }
    }
}
