/*
 * Stand-in for OneSignal's notification: whether the app was in focus, and the payload.
 */
package com.onesignal;

public class OSNotification {
    public boolean isAppInFocus;
    public OSNotificationPayload payload = new OSNotificationPayload();
}
