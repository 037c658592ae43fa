/*
 * Stand-in for OneSignal's notification payload: only the URL the notification opens.
 */
package com.onesignal;

public class OSNotificationPayload {
    public String launchURL;
}
