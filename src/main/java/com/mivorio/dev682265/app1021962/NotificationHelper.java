package com.mivorio.dev682265.app1021962;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class NotificationHelper {

    private static Context appContext;


    /**
     * Returns a fully qualified activity classname for the current package.
     */
    static String resolveActivityClass(final Context context, final String activity) {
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
        appContext = context;
        com.onesignal.bn.b builder = com.onesignal.bn.b(context);
        builder.b = notificationHandler;
        int displayOptions = com.onesignal.bn.m.c;
        builder.i = false;
        builder.j = displayOptions;
        builder.g = true;
        com.onesignal.bn.a(builder);
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        applyNotificationSettings(preferences);
        preferenceListener = new SharedPreferences.OnSharedPreferenceChangeListener() {

            @Override
            public void onSharedPreferenceChanged(final SharedPreferences prefs, final String key) {
                applyNotificationSettings(prefs);
            }
        };
        preferences.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    private static SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    private static void applyNotificationSettings(final SharedPreferences preferences) {
        final boolean enabled = preferences.getBoolean("notification_enabled", true);
        final boolean sound = preferences.getBoolean("notification_sound", true);
        final boolean vibrate = preferences.getBoolean("notification_vibrate", true);
        com.onesignal.bn.c(enabled);
        com.onesignal.bn.b(sound);
        com.onesignal.bn.a(vibrate);
    }

    private static final com.onesignal.bn.k notificationHandler = new com.onesignal.bn.k() {

        @Override
        public void a(com.onesignal.av result) {
            if (result.a != null && result.a.d != null) {
                final String url = result.a.d.k;
                if (url != null && !url.isEmpty()) {
                    if (url.startsWith("http")) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        appContext.startActivity(intent);
                        return;
                    } else if (url.startsWith("mivorio://")) {
                        final String activity = url.split("://", 2)[1];
                        final String classname = resolveActivityClass(appContext, activity);
                        try {
                            final Class<Activity> baseClass = Activity.class;
                            final Class clazz = appContext.getClassLoader().loadClass(classname);
                            if (baseClass.isAssignableFrom(clazz)) {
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
            if (!result.a.a) {
                Intent intent = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    appContext.startActivity(intent);
                }
            }
        }
    };

}
