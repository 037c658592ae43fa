package com.mivorio.dev682265.app1021962;

import android.net.Uri;

/**
 * The link handlers pass their URIs through here. The flag values they give carry no meaning the
 * app uses, so both calls return the URI as it is.
 */
final class UriTransformer {

    static Uri withFlags(final Uri uri, final int flags) {
        return uri;
    }

    static Uri toExternalUri(final Uri uri) {
        return uri;
    }
}
