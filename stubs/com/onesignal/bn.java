/*
 * Stand-in for the OneSignal push service (its entry class, under the short name bn), which can't be
 * had here: it keeps the handler and the settings it is told, and open(av) hands an opened
 * notification to the registered handler, as the service does when the user taps one.
 */
package com.onesignal;

import android.content.Context;

public class bn {
    private static b registered;
    private static boolean vibrate;
    private static boolean sound;
    private static boolean subscribed;

    public static b b(Context context) {
        return new b();
    }

    public static void a(b builder) {
        registered = builder;
    }

    public static void a(boolean enabled) {
        vibrate = enabled;
    }

    public static void b(boolean enabled) {
        sound = enabled;
    }

    public static void c(boolean enabled) {
        subscribed = enabled;
    }

    public static b registered() {
        return registered;
    }

    public static boolean vibrate() {
        return vibrate;
    }

    public static boolean sound() {
        return sound;
    }

    public static boolean subscribed() {
        return subscribed;
    }

    public static void open(av result) {
        registered.b.a(result);
    }

    /** The start settings: b the opened-notification handler, j the in-focus display option. */
    public static class b {
        public k b;
        public boolean g;
        public boolean i;
        public int j;
    }

    /** In-focus display options; c shows the notification. */
    public static class m {
        public static int c = 2;
    }

    public interface k {
        void a(av result);
    }
}
