package com.mivorio.dev682265.app1021962;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;

public final class NotificationHelper {

    private static Context appContext;


    /**
     * Returns a fully qualified activity classname for the current package.
     */
    static String resolveActivityClass(final Context context, final String activity) {
        // Works the same way as ActivityUtils.getActivityClassName: a case-insensitive match
        // against the class-name array, returning "" when nothing matches.
        int[] array = new int[]{
                R.array.activity_000_classes,
        };
        for (int index : array) {
            for (String item : context.getResources().getStringArray(index)) {
                if (item.equalsIgnoreCase(activity)) {
                    return context.getPackageName() + "." + item;
                }
            }
        }
        return "";
    }

    public static void init(final Context context) {
        // Kept in a static field because the notification handler has no context of its own and
        // uses this one to start activities.
        appContext = context;
        OneSignal.Builder builder = OneSignal.startInit(context);
        builder.setNotificationOpenedHandler(notificationHandler);
        builder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        builder.unsubscribeWhenNotificationsAreDisabled(true);
        builder.init();
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        // Applied once at start so OneSignal reflects the saved settings before any preference
        // changes.
        applyNotificationSettings(preferences);
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
                // Any key change, even an unrelated one, re-reads all three settings.
                applyNotificationSettings(prefs);
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    /**
     * Holding the listener in a static field keeps it reachable, since SharedPreferences keeps
     * only a weak reference to registered listeners.
     */
    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private static void applyNotificationSettings(final SharedPreferences preferences) {
        // Every switch defaults to true, so notifications, sound and vibration stay on until the
        // user turns them off.
        final boolean enabled = preferences.getBoolean("notification_enabled", true);
        final boolean sound = preferences.getBoolean("notification_sound", true);
        final boolean vibrate = preferences.getBoolean("notification_vibrate", true);
        OneSignal.setSubscription(enabled);
        OneSignal.enableSound(sound);
        OneSignal.enableVibrate(vibrate);
    }

    private static final OneSignal.NotificationOpenedHandler notificationHandler = new OneSignal.NotificationOpenedHandler() {

        @Override
        public void notificationOpened(OSNotificationOpenResult result) {
            if (result.notification != null && result.notification.payload != null) {
                final String url = result.notification.payload.launchURL;
                if (url != null && !url.isEmpty()) {
                    // The "http" prefix also covers "https" links.
                    if (url.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        // NEW_TASK is required because appContext is not an activity; CLEAR_TASK
                        // starts the viewer in a fresh task.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        appContext.startActivity(intent);
                        return;
                    } else if (url.startsWith("mivorio://")) {
                        final String activity = url.split("://", 2)[1];
                        final String classname = resolveActivityClass(appContext, activity);
                        try {
                            final Class clazz = appContext.getClassLoader().loadClass(classname);
                            // The check stops a listed name that is not an Activity subclass from
                            // being started.
                            if (Activity.class.isAssignableFrom(clazz)) {
                                final Intent intent = new Intent(appContext, clazz);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                appContext.startActivity(intent);
                                return;
                            }
                        } catch (Throwable t) {
                        }
                    }
                }
            }
            // Reached on every path that did not return, such as no payload, an empty or unknown
            // link, or a class that failed to load.
            if (!result.notification.isAppInFocus) {
                Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(intent);
                }
            }
        }
    };

}
