/*
 * Stand-in for OneSignal's opened-notification result (short name av): a.a tells whether the app
 * was in focus, a.d.k is the payload's launch URL.
 */
package com.onesignal;

public class av {
    public Notification a = new Notification();

    public av(boolean inFocus, String launchUrl) {
        a.a = inFocus;
        a.d.k = launchUrl;
    }

    public static class Notification {
        public boolean a;
        public Payload d = new Payload();
    }

    public static class Payload {
        public String k;
    }
}
