package com.mivorio.dev682265.app1021962;

import android.net.Uri;

final class UriUtils {

    /** mivorio://&lt;Screen&gt; links name a screen of the app. */
    static boolean isAppUri(final Uri uri) {
        return "mivorio".equals(uri.getScheme());
    }

    /** The link as a person reads it, with escapes decoded. */
    static String getDisplayUrl(final Uri uri) {
        return Uri.decode(uri.toString());
    }

    /** tel:&lt;number&gt; for the dialer; a tel://&lt;number&gt; link loses the slashes. */
    static Uri toDialUri(final Uri uri) {
        final String number = uri.getEncodedSchemeSpecificPart();
        return Uri.parse("tel:" + (number.startsWith("//") ? number.substring(2) : number));
    }

    /**
     * Web pages, the screen's own asset pages (file:) and about:blank load inside the WebView;
     * anything else is opened outside.
     */
    static boolean isLoadableInWebView(final Uri uri) {
        final String scheme = uri.getScheme();
        return "http".equals(scheme) || "https".equals(scheme) || "file".equals(scheme) || "about".equals(scheme);
    }

    /** Drops the http(s):// prefix. */
    static String formatDisplayUrl(final String url) {
        return url.replaceFirst("^https?://", "");
    }
}
