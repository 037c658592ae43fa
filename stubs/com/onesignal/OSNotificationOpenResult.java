/*
 * Stand-in for OneSignal's opened-notification result: its notification tells whether the app was
 * in focus, and the notification's payload holds the launch URL.
 */
package com.onesignal;

public class OSNotificationOpenResult {
    public OSNotification notification = new OSNotification();
}
