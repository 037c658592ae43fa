/*
 * At process start, sets up notifications and then the analytics instance that screens log
 * through.
 */
package com.mivorio.dev682265.app1021962;

import android.app.Application;

public class MivorioApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        NotificationHelper.init(this);
        AnalyticsManager.init(this);
    }
}
