/*
 * Stand-in for the OneSignal push service (its entry class), which can't be had here: it keeps the
 * start settings and the switches it is told, and open(result) hands an opened notification to the
 * registered handler, as the service does when the user taps one.
 */
package com.onesignal;

import android.content.Context;

public class OneSignal {
    private static Builder registered;
    private static boolean vibrate;
    private static boolean sound;
    private static boolean subscribed;

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void enableVibrate(boolean enabled) {
        vibrate = enabled;
    }

    public static void enableSound(boolean enabled) {
        sound = enabled;
    }

    public static void setSubscription(boolean enabled) {
        subscribed = enabled;
    }

    public static Builder registered() {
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

    public static void open(OSNotificationOpenResult result) {
        registered.mNotificationOpenedHandler.notificationOpened(result);
    }

    /** The start settings; init() registers them. */
    public static class Builder {
        public NotificationOpenedHandler mNotificationOpenedHandler;
        public boolean mUnsubscribeWhenNotificationsAreDisabled;
        public OSInFocusDisplayOption mDisplayOption = OSInFocusDisplayOption.InAppAlert;

        public Builder setNotificationOpenedHandler(NotificationOpenedHandler handler) {
            mNotificationOpenedHandler = handler;
            return this;
        }

        public Builder inFocusDisplaying(OSInFocusDisplayOption displayOption) {
            mDisplayOption = displayOption;
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean unsubscribe) {
            mUnsubscribeWhenNotificationsAreDisabled = unsubscribe;
            return this;
        }

        public void init() {
            registered = this;
        }
    }

    /** How a notification that arrives while the app is in focus is shown. */
    public enum OSInFocusDisplayOption {
        None, InAppAlert, Notification
    }

    public interface NotificationOpenedHandler {
        void notificationOpened(OSNotificationOpenResult result);
    }
}
