/*
 * Robolectric tests of the feed list screens built on RSSActivityBase and of their
 * RssEntryAdapter. setUp starts the local feed server. runService takes the service intent a
 * screen started, runs RssService synchronously with it and drains the main looper so the list
 * sees the new rows. The first test walks every class name in activity_000_classes that starts
 * with "Rss_". Other tests check refresh throttling and the busy indicator, tap and long press,
 * detail modes, the launcher's navigation menu and how the adapter reports row changes.
 */
package com.mivorio.dev682265.app1021962;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.MatrixCursor;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import localfeeds.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class ListScreenTest {
    private Application app;

    @Before
    public void setUp() {
        FeedServer.start();
        app = RuntimeEnvironment.getApplication();
    }

    /** Runs the feed service the screen started, as the host would, and lets the list update. */
    private Intent runService() {
        // getNextStartedService also removes the intent from the queue, so a later call sees only
        // newer requests.
        final Intent service = shadowOf(app).getNextStartedService();
        assertNotNull("no feed request", service);
        Robolectric.buildIntentService(RssService.class, service).create().get().onHandleIntent(service);
        // Draining the looper delivers the service's results to the screen on the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        return service;
    }

    private static RecyclerView.Adapter adapter(RSSActivityBase screen) {
        // The adapter behind the screen's RecyclerView with id list.
        return ((RecyclerView) screen.findViewById(R.id.list)).getAdapter();
    }

    @Test
    public void everyScreenFetchesItsFeedAndListsItsEntries() {
        final String[] classes = app.getResources().getStringArray(R.array.activity_000_classes);
        int screens = 0;
        for (String name : classes) {
            // Entries that do not start with "Rss_" are not feed screens and are skipped.
            if (!name.startsWith("Rss_")) {
                continue;
            }
            screens++;
            final ActivityController<? extends RSSActivityBase> controller = start(name);
            final RSSActivityBase screen = controller.get();
            final Intent service = runService();
            // The requested URL must be the screen's own getFeedUrl.
            assertEquals(name, screen.getFeedUrl(), service.getStringExtra("URL"));
            assertTrue(name, service.getBooleanExtra("MEDIA_SUPPORT", false));
            // A feed whose URL contains /rss.xml is expected to give four entries; all other feeds
            // give three.
            assertEquals(name, service.getStringExtra("URL").contains("/rss.xml") ? 4 : 3, adapter(screen).getItemCount());
            assertEquals(name, "RSS", screen.getActivityTypeForAnalytics());
            assertEquals(name, screen.getThemeResId(), screen.getThemeResourceId());
            // For a class in the app package, getShortClassName starts with a dot, which
            // substring(1) drops, so the up intent must point back to this same screen.
            assertEquals(name, name, screen.getUpIntent().getComponent().getShortClassName().substring(1));
            assertEquals(RSSClassicContentActivity.class, screen.getListActivityClass());
            // Each screen is torn down before the next starts, so screens do not overlap.
            controller.pause().stop().destroy();
        }
        // The array is expected to hold twelve feed screens.
        assertEquals(12, screens);
    }

    @SuppressWarnings("unchecked")
    private ActivityController<? extends RSSActivityBase> start(String name) {
        try {
            // The class is loaded by name from the app package; the unchecked cast treats every
            // "Rss_" entry as an RSSActivityBase subclass.
            final Class<? extends RSSActivityBase> type = (Class<? extends RSSActivityBase>) Class.forName(app.getPackageName() + "." + name);
            return Robolectric.buildActivity(type).setup();
        } catch (ClassNotFoundException e) {
            // A missing class becomes a test failure that carries the cause.
            throw new AssertionError(e);
        }
    }

    @Test
    public void launcherShowsTilesRefreshesAndThrottles() {
        final ActivityController<Rss_1607617103_129d7bebb2> controller = Robolectric.buildActivity(Rss_1607617103_129d7bebb2.class).setup();
        final Rss_1607617103_129d7bebb2 screen = controller.get();
        final Menu menu = shadowOf(screen).getOptionsMenu();
        final MenuItem refresh = menu.findItem(R.id.refresh);
        final Intent service = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(RssService.class, service).create().get().onHandleIntent(service);
        // runOneTask runs only the first posted task, which catches the refresh item while its
        // busy action view is set; idle then runs the rest, and the item is restored.
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertNotNull("refresh item busy once the service starts", refresh.getActionView());
        shadowOf(Looper.getMainLooper()).idle();
        assertNull("refresh item restored", refresh.getActionView());

        final RecyclerView list = screen.findViewById(R.id.list);
        // Measuring and laying out by hand makes the RecyclerView bind rows, so their TextViews
        // can be collected.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        final List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains("First post"));

        // Within five minutes a screen start does not fetch again; a pull on the list does at once
        screen.loadFeed(false);
        assertNull(shadowOf(app).getNextStartedService());
        final View swipe = screen.findViewById(R.id.swipe_container);
        final long time = SystemClock.uptimeMillis();
        // A downward drag in the swipe container, from y 10 to 900, triggers pull to refresh.
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 900, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 100, 900, 0));
        assertNotNull("pull to refresh", shadowOf(app).getNextStartedService());
        assertTrue(screen.onOptionsItemSelected(refresh));
        // While a request runs, the refresh item is consumed but starts nothing.
        assertNull("no second request while one runs", shadowOf(app).getNextStartedService());
        // A FEED_PROCESSED broadcast carrying this screen's URL marks the request done, after
        // which refresh fetches at once.
        app.sendBroadcast(new Intent("com.mivorio.dev682265.app1021962.intent.action.FEED_PROCESSED").putExtra("URL", screen.getFeedUrl()));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.onOptionsItemSelected(refresh));
        assertNotNull("the refresh item fetches at once", shadowOf(app).getNextStartedService());

        controller.pause();
        // Pausing stops RssService and clears the busy action view.
        assertEquals(RssService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertNull(refresh.getActionView());
    }

    /**
     * Depth-first walk that adds the text of every TextView under view, in child order.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collectTexts(((android.view.ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    @Test
    public void tapOpensTheLinkAndLongPressSharesIt() {
        final Rss_1615358139_3ff5804a66 screen = Robolectric.buildActivity(Rss_1615358139_3ff5804a66.class).setup().get();
        runService();
        // Clearing drops activities started during setup, so the next read returns the tap's
        // intent.
        shadowOf(app).clearNextStartedActivities();
        final RssEntryAdapter adapter = (RssEntryAdapter) adapter(screen);
        final String link = adapter.getCursorAt(0).getString(adapter.getCursorAt(0).getColumnIndexOrThrow("link"));
        final String title = adapter.getCursorAt(0).getString(adapter.getCursorAt(0).getColumnIndexOrThrow("title"));

        // Here a tap opens the entry's link with an ACTION_VIEW intent.
        screen.onItemClick(adapter.getCursorAt(0), 0);
        final Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(link, view.getDataString());

        // With activity checks on, no app resolves the view intent, so the screen shows
        // error_loading_url.
        shadowOf(app).checkActivities(true);
        screen.onItemClick(adapter.getCursorAt(0), 0);
        assertEquals(screen.getString(R.string.error_loading_url), ShadowToast.getTextOfLatestToast());
        shadowOf(app).checkActivities(false);

        // A long press wraps a share intent in a chooser titled with share_using; an entry with a
        // title is shared as title, colon, link.
        screen.onItemLongClick(adapter.getCursorAt(1), 1);
        final Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(screen.getString(R.string.share_using), chooser.getStringExtra(Intent.EXTRA_TITLE));
        final Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        final String secondLink = adapter.getCursorAt(1).getString(adapter.getCursorAt(1).getColumnIndexOrThrow("link"));
        final String secondTitle = adapter.getCursorAt(1).getString(adapter.getCursorAt(1).getColumnIndexOrThrow("title"));
        assertEquals(secondTitle + ": " + secondLink, share.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(title.isEmpty());
    }

    @Test
    public void untitledEntryShowsItsDescriptionAndSharesTheBareLink() {
        final Rss_1607617103_129d7bebb2 screen = Robolectric.buildActivity(Rss_1607617103_129d7bebb2.class).setup().get();
        runService();
        final RecyclerView list = screen.findViewById(R.id.list);
        // An 8000 pixel tall layout makes the list bind all four rows, including the untitled
        // fourth one.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        final List<String> texts = new ArrayList<>();
        collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains("Second post") && texts.contains("A post without a title."));

        // Link of the fourth entry, which has no title.
        final String link = "http://127.0.0.1:48721/posts/4";
        final RssEntryAdapter adapter = (RssEntryAdapter) adapter(screen);
        screen.onItemLongClick(adapter.getCursorAt(3), 3);
        final Intent chooser = shadowOf(app).getNextStartedActivity();
        // An untitled entry is shared as the bare link.
        assertEquals(link, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        // activityType is set on the field directly, so a tap opens the pager instead of the link.
        screen.activityType = RSSActivityBase.ActivityType.MODE_DETAIL;
        screen.onItemClick(adapter.getCursorAt(3), 3);
        // The started intent launches a real pager, whose share item must also give the bare link.
        final RSSClassicContentActivity pager = Robolectric.buildActivity(RSSClassicContentActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(pager).clickMenuItem(R.id.share);
        assertEquals(link, shadowOf(pager).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void refreshAfterAnotherScreenFetchesTheScreensOwnFeed() {
        final ActivityController<Rss_1607617103_129d7bebb2> launcher = Robolectric.buildActivity(Rss_1607617103_129d7bebb2.class).setup();
        final Intent first = runService();
        launcher.pause().stop();
        final ActivityController<Rss_1615357277_36de128906> world = Robolectric.buildActivity(Rss_1615357277_36de128906.class).setup();
        runService();
        world.pause().stop().destroy();
        launcher.restart().start().resume();
        // Returning within five minutes does not start another fetch.
        assertNull("within five minutes", shadowOf(app).getNextStartedService());

        // A row the launcher's own feed brings back on refresh
        app.getContentResolver().delete(RssFeedContract.Entries.CONTENT_URI, "link=?", new String[] {"http://127.0.0.1:48721/posts/1"});
        // The refresh menu item bypasses the five-minute wait.
        assertTrue(launcher.get().onOptionsItemSelected(shadowOf(launcher.get()).getOptionsMenu().findItem(R.id.refresh)));
        final Intent service = runService();
        // The refresh must use the launcher's own URL and channel id, not those of the screen
        // shown last; the defaults -1 and -2 differ, so a missing extra fails the check.
        assertEquals(first.getStringExtra("URL"), service.getStringExtra("URL"));
        assertEquals(first.getLongExtra("CHANNEL_ID", -1), service.getLongExtra("CHANNEL_ID", -2));
        // The deleted row is restored, giving four entries again.
        assertEquals(4, adapter(launcher.get()).getItemCount());
    }

    @Test
    public void detailModeOpensThePagerAtTheTappedEntry() {
        final Rss_1615358872_1f82288de1 screen = Robolectric.buildActivity(Rss_1615358872_1f82288de1.class).setup().get();
        runService();
        // MODE_DETAIL_IN_APP opens the pager with OPEN_LINK_IN_APP set.
        screen.activityType = RSSActivityBase.ActivityType.MODE_DETAIL_IN_APP;
        final RssEntryAdapter adapter = (RssEntryAdapter) adapter(screen);
        screen.onItemClick(adapter.getCursorAt(2), 2);
        final Intent pager = shadowOf(app).getNextStartedActivity();
        assertEquals(RSSClassicContentActivity.class.getName(), pager.getComponent().getClassName());
        // POSITION is the tapped adapter index, 2 here.
        assertEquals(2, pager.getIntExtra("POSITION", -1));
        assertTrue(pager.getBooleanExtra("OPEN_LINK_IN_APP", false));
        assertEquals(R.style.ActivityTheme_Rss_1615358872_1f82288de1, pager.getIntExtra("ThemeResourceId", 0));
        assertEquals(Rss_1615358872_1f82288de1.class.getName(), ((Intent) pager.getParcelableExtra("UP_INTENT")).getComponent().getClassName());
    }

    @Test
    public void launcherMenuReachesEveryOtherScreen() {
        final Rss_1607617103_129d7bebb2 screen = Robolectric.buildActivity(Rss_1607617103_129d7bebb2.class).setup().get();
        final Menu menu = shadowOf(screen).getOptionsMenu();
        final String[] classes = app.getResources().getStringArray(R.array.activity_000_classes);
        final String[] titles = app.getResources().getStringArray(R.array.activity_000_titles);
        int found = 0;
        for (int i = 0; i < menu.size(); i++) {
            final MenuItem item = menu.getItem(i);
            // Only items in NAVIGATION_GROUP link to screens; other menu items are skipped.
            if (item.getGroupId() == MivorioActivity.NAVIGATION_GROUP) {
                final String name = item.getIntent().getComponent().getClassName();
                // The simple class name is looked up in the classes array, and the title at the
                // same index must match the item.
                final int index = java.util.Arrays.asList(classes).indexOf(name.substring(name.lastIndexOf('.') + 1));
                assertEquals(titles[index], item.getTitle().toString());
                found++;
            }
        }
        // Every screen except the launcher itself gets a menu item.
        assertEquals(classes.length - 1, found);
    }

    @Test
    public void diffRefreshesOnlyTheChangedRows() {
        // The adapter is built on its own, only to observe its change notifications.
        final RssEntryAdapter adapter = new RssEntryAdapter(app, null, null, false, "16:9");
        final List<String> events = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                events.add("all");
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                events.add("changed " + start + "+" + count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                events.add("inserted " + start + "+" + count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                events.add("removed " + start + "+" + count);
            }
        });
        // The second swap is compared with the first by _id: row 2 is removed, row 3 changes from
        // c to c2, and row 4 is inserted.
        adapter.swapCursor(rows(new Object[] {1, "a"}, new Object[] {2, "b"}, new Object[] {3, "c"}));
        adapter.swapCursor(rows(new Object[] {1, "a"}, new Object[] {3, "c2"}, new Object[] {4, "d"}));
        // One row removed, one changed, one added: three range events, no full refresh
        assertEquals(events.toString(), 4, events.size());
        // The first event comes from the first swap, so only the last three are checked.
        final String diff = events.subList(1, 4).toString();
        assertTrue(diff, diff.contains("removed") && diff.contains("changed") && diff.contains("inserted") && !diff.contains("all"));
    }

    private static MatrixCursor rows(Object[]... rows) {
        // The _id and title columns are enough for the adapter to tell rows apart and notice a
        // changed title.
        final MatrixCursor cursor = new MatrixCursor(new String[] {"_id", "title"});
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }
}
