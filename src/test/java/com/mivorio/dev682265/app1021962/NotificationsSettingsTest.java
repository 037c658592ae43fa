/*
 * Robolectric tests of the app's push and analytics setup at startup, of opening notifications, of
 * the preferences screen and of the custom page's menu. The tests read back state that OneSignal
 * and FirebaseAnalytics record here: the registered builder, the subscribed, sound and vibrate
 * flags, and the logged events. opened feeds an open result through OneSignal.open and returns the
 * started activity's class name, or its data string when it has no component, or null when nothing
 * started. preferences builds the settings activity and returns its fragment, and click toggles a
 * preference as a tap would.
 */
package com.mivorio.dev682265.app1021962;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.util.Pair;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NotificationsSettingsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private String opened(boolean inFocus, String launchUrl) {
        OSNotificationOpenResult result = new OSNotificationOpenResult();
        // Whether the app is in focus and the launch URL are the two inputs that decide where an
        // open leads.
        result.notification.isAppInFocus = inFocus;
        result.notification.payload.launchURL = launchUrl;
        OneSignal.open(result);
        Intent started = shadowOf(app).getNextStartedActivity();
        // A component means an app screen was started; otherwise the data string holds the web
        // link.
        return started == null ? null : started.getComponent() != null ? started.getComponent().getClassName() : started.getDataString();
    }

    private PreferenceFragment preferences() {
        MivorioPreferencesActivity activity = Robolectric.buildActivity(MivorioPreferencesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return (PreferenceFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static void click(PreferenceFragment fragment, String key) {
        // onClick is called by reflection to toggle the preference as a tap does, which runs its
        // change handling.
        ReflectionHelpers.callInstanceMethod(fragment.findPreference(key), "onClick");
    }

    @Test
    public void appStartRegistersPushAndAnalytics() {
        assertTrue(app instanceof MivorioApplication);
        OneSignal.Builder settings = OneSignal.registered();
        assertNotNull(settings.mNotificationOpenedHandler);
        assertTrue(settings.mUnsubscribeWhenNotificationsAreDisabled);
        assertEquals(OneSignal.OSInFocusDisplayOption.Notification, settings.mDisplayOption);
        assertTrue(OneSignal.subscribed() && OneSignal.sound() && OneSignal.vibrate());
        assertTrue(AnalyticsManager.firebaseAnalytics.isMeasurementEnabled());
    }

    @Test
    public void openedNotificationsStartTheirScreen() {
        // A web link opens as a view intent and a custom-scheme link opens the named screen; out
        // of focus, no link or an unknown screen falls back to Rss_1607617103_129d7bebb2, while in
        // focus with no link starts nothing.
        assertEquals("https://example.com/story", opened(true, "https://example.com/story"));
        assertEquals(Rss_1615358139_3ff5804a66.class.getName(), opened(true, "mivorio://Rss_1615358139_3ff5804a66"));
        assertEquals(Rss_1607617103_129d7bebb2.class.getName(), opened(false, null));
        assertEquals(Rss_1607617103_129d7bebb2.class.getName(), opened(false, "mivorio://NoSuchScreen"));
        assertNull(opened(true, null));
    }

    @Test
    public void flippedSwitchesReachThePushServiceAtOnce() {
        PreferenceFragment fragment = preferences();
        // Each switch reaches OneSignal at once: turning sound off leaves subscription and
        // vibration on, then vibrate and enabled turn those off too.
        click(fragment, "notification_sound");
        assertFalse(OneSignal.sound());
        assertTrue(OneSignal.subscribed() && OneSignal.vibrate());
        click(fragment, "notification_vibrate");
        click(fragment, "notification_enabled");
        assertFalse(OneSignal.vibrate() || OneSignal.subscribed());
    }

    @Test
    public void screenViewIsLoggedAndAnalyticsSwitchLogsTheToggleThenStopsMeasurement() {
        PreferenceFragment fragment = preferences();
        FirebaseAnalytics analytics = AnalyticsManager.firebaseAnalytics;
        List<Pair<String, Bundle>> events = analytics.events;
        // The first logged event is the preferences screen view.
        assertEquals("Preferences", events.get(0).second.getString("action"));
        // Turning analytics off logs the toggle first and then stops measurement.
        click(fragment, "analytics_enabled");
        Pair<String, Bundle> last = events.get(events.size() - 1);
        assertEquals("Analytics", last.first);
        assertEquals("Disabled in Prefs", last.second.getString("action"));
        assertFalse(analytics.isMeasurementEnabled());

        int count = events.size();
        // While measurement is off, this event is not logged, and turning analytics back on logs
        // nothing either, so the count is unchanged.
        AnalyticsManager.logEvent("Custom Page", "About Us");
        click(fragment, "analytics_enabled");
        assertTrue(analytics.isMeasurementEnabled());
        assertEquals(count, events.size());
    }

    @Test
    public void menuItemsShowAboutOpenPreferencesAndGoUp() {
        Custompage923457 activity = Robolectric.buildActivity(Custompage923457.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.about);
        AlertDialog about = ShadowAlertDialog.getLatestAlertDialog();
        // The about dialog shows the app name and version.
        assertEquals("Mivorio News", shadowOf(about).getTitle().toString());
        assertEquals("Version 1.0", shadowOf(about).getMessage().toString());

        shadowOf(activity).clickMenuItem(R.id.preferences);
        assertEquals(MivorioPreferencesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(Rss_1607617103_129d7bebb2.class.getName(), home.getComponent().getClassName());
        // Up from the custom page starts the launcher screen with HomeAsUp set and finishes the
        // page.
        assertTrue(home.getBooleanExtra("HomeAsUp", false));
        assertTrue(activity.isFinishing());
    }
}
