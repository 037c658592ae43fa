/*
 * Static helpers that screens use to start other activities: a plain launch, viewing a URL,
 * opening a screen named by a link's host, choosing an action by URI scheme, the About dialog and
 * Up navigation to the launcher screen. Screen names become class names through ActivityUtils or
 * by prefixing the package name.
 */
package com.mivorio.dev682265.app1021962;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

final class IntentUtils {

    static void launch(final Activity activity, final Intent intent) {
        activity.startActivity(intent);
    }

    /**
     * Opens the URL in the app that handles it. ActivityNotFoundException reaches the caller.
     */
    static void openUrl(final Context context, final String url) {
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task, or the
            // platform throws.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Opens the screen a mivorio://&lt;Screen&gt; link names; false when no screen has that name.
     */
    static boolean tryOpenUri(final Activity activity, final Uri uri) {
        final String className = ActivityUtils.getActivityClassName(activity, uri.getHost());
        // An empty class name means the host matched no screen, so nothing is started.
        if (className.isEmpty()) {
            return false;
        }
        activity.startActivity(new Intent().setClassName(activity, className));
        return true;
    }

    static Intent createIntent(final Uri uri, final String scheme) {
        // SMS schemes need ACTION_SENDTO to open a composer; any other scheme is viewed. For
        // example, "smsto" gives SENDTO and "tel" gives VIEW.
        final String action = "sms".equals(scheme) || "smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW;
        return new Intent(action, uri);
    }

    static boolean showAbout(final AppCompatActivity activity) {
        String version = "";
        try {
            // If the package is not found, the version stays empty and the dialog still shows.
            version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(R.string.app_name))
                .setMessage(activity.getString(R.string.about_version, version))
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // Returns true so a menu handler can report the item as handled.
        return true;
    }

    /**
     * Up from a top-level screen returns to the launcher screen (the first of activity_000_classes).
     */
    static boolean navigateUp(final AppCompatActivity activity) {
        // At index 0 the screen only finishes; at any other index the launcher screen is started
        // first.
        if (ActivityUtils.getActivityIndex(activity) != 0) {
            final String home = activity.getResources().getStringArray(R.array.activity_000_classes)[0];
            final Intent homeIntent = new Intent().setClassName(activity, activity.getPackageName() + "." + home);
            // CLEAR_TOP brings back an existing launcher instance and drops the screens above it;
            // the HomeAsUp extra marks the start as coming from Up.
            homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            homeIntent.putExtra("HomeAsUp", true);
            activity.startActivity(homeIntent);
        }
        activity.finish();
        return true;
    }
}
