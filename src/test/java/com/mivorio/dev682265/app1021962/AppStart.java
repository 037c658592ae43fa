/*
 * One Robolectric test that runs the app end to end and reports what ends up on screen. start()
 * picks the intent. show() sets the activity up, drains the services it queued and idles the main
 * looper. print() then walks the decor view for text. In pager mode the launcher list is shown
 * first and its state feeds the pager's intent, so what the pager shows depends on what that list
 * loaded.
 */
package com.mivorio.dev682265.app1021962;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import localfeeds.FeedServer;

/**
 * Starts the app in Robolectric, its host here (the README's start command): the local feed server,
 * then the launcher screen or the screen named by -Dscreen (any of activity_000_classes, or
 * RSSClassicContentActivity for the pager over the launcher's feed). It runs the feed service the
 * screen started, prints what the screen shows and writes target/screen-<name>.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        FeedServer.start();
        final Application app = RuntimeEnvironment.getApplication();
        // An empty value means the launcher screen.
        final String screen = System.getProperty("screen", "");
        final boolean pager = screen.equals("RSSClassicContentActivity");
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (!screen.isEmpty() && !pager) {
            // The name is a simple class name, completed with the app's package.
            intent = new Intent().setClassName(app, app.getPackageName() + "." + screen);
        }
        Activity activity = show(intent);
        if (pager) {
            final RSSActivityBase list = (RSSActivityBase) activity;
            // Copies the launcher list's channel, title, up intent and theme, so the pager shows
            // the same feed starting from its first entry. channelId is read by reflection.
            intent = new Intent(app, RSSClassicContentActivity.class)
                    .putExtra("POSITION", 0)
                    .putExtra("CHANNELID", (Long) field(list, "channelId"))
                    .putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityUtils.getActivityTitle(list, list.activityIndex))
                    .putExtra("UP_INTENT", list.getUpIntent())
                    .putExtra("ThemeResourceId", list.getThemeResourceId());
            activity = show(intent);
        }
        System.out.println("Screen: " + activity.getClass().getSimpleName() + " - " + activity.getTitle());
        print(activity.getWindow().getDecorView());

        final View root = activity.getWindow().getDecorView();
        // Sized from the decor view that setup() laid out; a zero width or height would make
        // createBitmap throw.
        final Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        final File file = new File("target/screen-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    /** Starts the activity, runs the services it started, and waits for the images to arrive. */
    private static Activity show(Intent intent) throws Exception {
        // Loads the class named by the intent's component, which both the launch intent and the
        // explicit intents set. setup() takes the activity through create, start and resume.
        final Activity activity = Robolectric.buildActivity(Activity.class.getClassLoader()
                .loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        final Application app = RuntimeEnvironment.getApplication();
        Intent service;
        // Each queued service intent runs synchronously on the test thread as an RssService, in
        // start order, until the queue is empty, including services started meanwhile.
        while ((service = shadowOf(app).getNextStartedService()) != null) {
            final RssService rssService = Robolectric.buildIntentService(RssService.class, service).create().get();
            rssService.onHandleIntent(service);
        }
        // About three seconds in all: each round runs the due main-looper tasks, then sleeps 100
        // ms so background image work can post its results.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
        }
        return activity;
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Prints non-empty texts with newlines flattened; hidden views and their whole subtrees
        // are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText().toString().replace('\n', ' '));
        } else if (view instanceof WebView) {
            System.out.println("  [web page] " + shadowOf((WebView) view).getLastLoadedUrl());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static Object field(Object target, String name) throws Exception {
        // getDeclaredField does not search superclasses, so the field is looked up on
        // RSSActivityBase itself. This works for whichever subclass the list activity is.
        final java.lang.reflect.Field field = RSSActivityBase.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(target);
    }
}
