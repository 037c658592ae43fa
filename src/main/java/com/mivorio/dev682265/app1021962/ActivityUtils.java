/*
 * Helpers that tie activities to the two string arrays of activity class names and titles, build
 * the intent that returns to a home activity, and dispatch the shared options-menu items. Entries
 * in R.array.activity_000_classes are class names relative to the app package, and the same
 * position in R.array.activity_000_titles holds that activity's title. So getActivityIndex feeds
 * getActivityTitle, and getActivityClassName turns an entry back into a full class name.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

final class ActivityUtils {

    /**
     * Only matches when the context is itself one of the listed activities, because it compares
     * the context's runtime class name. For example, package "com.example" and entry
     * "MainActivity" match the class "com.example.MainActivity". It returns -1 when nothing
     * matches.
     */
    static int getActivityIndex(final Context context) {
        final String[] activities = context.getResources().getStringArray(R.array.activity_000_classes);
        final String currentActivity = context.getClass().getName();
        final String packageName = context.getPackageName() + ".";
        final int length = activities.length;

        for (int i = 0; i < length; i++) {
            if (currentActivity.equals(packageName + activities[i])) {
                return i;
            }
        }
        return -1;
    }

    static Intent createHomeIntent(final Context context, final Class<?> homeActivity) {
        final Intent homeIntent = new Intent(context, homeActivity);
        // CLEAR_TOP finishes any activities above an existing home instance, and NEW_TASK allows
        // the start from a non-activity context; the "HomeAsUp" extra flags the launch for the
        // receiving activity.
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        homeIntent.putExtra("HomeAsUp", true);
        return homeIntent;
    }

    static String getActivityTitle(final Context context, int index) {
        final String[] titles = context.getResources().getStringArray(R.array.activity_000_titles);
        // Any index outside the array, including the -1 from getActivityIndex, yields an empty
        // string instead of an exception.
        return (titles != null && index >= 0 && index < titles.length) ? titles[index] : "";
    }

    static String getActivityClassName(final Context context, final String activity) {
        int[] array = new int[]{
                R.array.activity_000_classes,
        };
        for (int index : array) {
            for (String item : context.getResources().getStringArray(index)) {
                // The match ignores case, but the returned name keeps the entry's own casing, so
                // "mainactivity" resolves to package + ".MainActivity"; no match gives "".
                if (item.equalsIgnoreCase(activity)) {
                    return context.getPackageName() + "." + item;
                }
            }
        }
        return "";
    }

    static boolean handleMenuItem(AppCompatActivity activity, MenuItem item) {
        // Returns true only for the three ids handled here; false tells the caller the item is
        // still unhandled.
        switch (item.getItemId()) {
            case android.R.id.home:
                return IntentUtils.navigateUp(activity);

            case R.id.about:
                return IntentUtils.showAbout(activity);

            case R.id.preferences:
                final Intent prefsIntent = new Intent(activity, MivorioPreferencesActivity.class);
                // CLEAR_TOP reuses a preferences screen already in the back stack and finishes
                // whatever sits above it, instead of stacking a second copy.
                prefsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(prefsIntent);
                return true;

        }
        return false;
    }
}
