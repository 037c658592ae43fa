/*
 * Robolectric tests for the entry pager screen, RSSClassicContentActivity. Before each test, fetch
 * starts the local feed server, inserts a channel row and runs RssService on it synchronously. It
 * then reads the stored entries' titles, links and relative dates into arrays indexed by cursor
 * position, which the tests compare with what the visible page shows. start builds the pager with
 * the extras it reads and drains the main looper, and shown picks the page that is actually on
 * screen among the pager's children. The tests cover paging, sharing, the up button, fallback
 * rules for body and date, and in-app link mode with its refresh menu.
 */
package com.mivorio.dev682265.app1021962;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import java.util.Date;
import localfeeds.FeedServer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ContentPagerTest {
    /**
     * The channel's title, its link and the service's URL extra all use this address of the local
     * feed server.
     */
    private static final String URL = "http://127.0.0.1:48721/feeds/rss.xml?screen=1";
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Not final, so a test can clear it before start; the pager receives it as UP_INTENT, and the
     * up test compares its component.
     */
    private Intent upIntent = new Intent(app, Rss_1607617103_129d7bebb2.class);
    private long channelId;
    /**
     * Parallel arrays filled in cursor order, so index i matches pager position i; dates hold the
     * relative text the date view is expected to show.
     */
    private String[] titles, links, dates;

    @Before
    public void fetch() {
        FeedServer.start();
        ContentValues cv = new ContentValues();
        cv.put("title", URL);
        cv.put("link", URL);
        // parseId takes the numeric id at the end of the inserted row's Uri; that id scopes both
        // the service run and the entry query below.
        channelId = ContentUris.parseId(app.getContentResolver().insert(RssFeedContract.Channels.CONTENT_URI, cv));
        Intent intent = new Intent(app, RssService.class).putExtra("URL", URL)
                .putExtra("CHANNEL_ID", channelId).putExtra("MEDIA_SUPPORT", true);
        // onHandleIntent is called directly so the fetch and database writes finish before the
        // query below, instead of running later on the service's worker thread.
        Robolectric.buildIntentService(RssService.class, intent).create().get().onHandleIntent(intent);
        Cursor c = app.getContentResolver().query(RssFeedContract.Entries.CONTENT_URI, null,
                "channel_id = ?", new String[] { Long.toString(channelId) }, null);
        titles = new String[c.getCount()];
        links = new String[c.getCount()];
        dates = new String[c.getCount()];
        while (c.moveToNext()) {
            titles[c.getPosition()] = c.getString(c.getColumnIndexOrThrow("title"));
            links[c.getPosition()] = c.getString(c.getColumnIndexOrThrow("link"));
            // Each date is parsed and formatted relative to now, as the page is expected to render
            // it, so the comparison holds whatever the feed's timestamps are.
            dates[c.getPosition()] = DateStamp.formatRelative(
                    DateStamp.parse(c.getString(c.getColumnIndexOrThrow("pubdate"))), new Date());
        }
        c.close();
        // The feed at this URL is expected to yield four entries; the tests index up to position
        // 2.
        assertEquals(4, titles.length);
    }

    private RSSClassicContentActivity start(int position, boolean inApp) {
        Intent intent = new Intent(app, RSSClassicContentActivity.class)
                .putExtra("POSITION", position).putExtra("CHANNELID", channelId)
                .putExtra("FEED_LIST_ACTIVITY_TITLE", "Local news").putExtra("OPEN_LINK_IN_APP", inApp)
                .putExtra("SUPPRESS_ADMOB", false).putExtra("SUPPRESS_ADS", false)
                .putExtra("UP_INTENT", upIntent).putExtra("ONLY_SHOW_ITEMS_IN_FEED", false)
                .putExtra("ThemeResourceId", 0);
        // setup runs create, start, resume and visible, so the pager and its adapter exist before
        // the looper is drained.
        RSSClassicContentActivity activity = Robolectric.buildActivity(RSSClassicContentActivity.class, intent).setup().get();
        // Draining the main looper runs posted work such as loading the cursor and creating pages,
        // so views exist when the test looks for them.
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view with this id on the page on screen. */
    private static View shown(RSSClassicContentActivity activity, int id) {
        ViewGroup pager = activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // The pager also keeps neighbouring pages as children; the test relies on
            // getGlobalVisibleRect to tell the shown page from off-screen ones.
            if (page.getGlobalVisibleRect(new Rect())) {
                // An id of 0 returns the page's first child itself, which is how the in-app test
                // reaches its WebView.
                return id == 0 ? ((ViewGroup) page).getChildAt(0) : page.findViewById(id);
            }
        }
        // Null when no page is visible, in which case text fails with a NullPointerException
        // rather than an assertion.
        return null;
    }

    private static String text(RSSClassicContentActivity activity, int id) {
        return ((TextView) shown(activity, id)).getText().toString();
    }

    private String shared(RSSClassicContentActivity activity) {
        shadowOf(activity).clickMenuItem(R.id.share);
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each call
        // sees only the latest share.
        return shadowOf(activity).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showsEntryAtPositionPagesSharesAndGoesUp() {
        RSSClassicContentActivity activity = start(1, false);
        assertEquals(titles[1], text(activity, R.id.content_title));
        assertEquals(dates[1], text(activity, R.id.content_date));
        assertEquals(links[1], text(activity, R.id.content_link));
        assertEquals("Local news", activity.getActionBar().getTitle().toString());
        // An entry with a title is shared as title, colon, space, link.
        assertEquals(titles[1] + ": " + links[1], shared(activity));

        // Passing false skips smooth scrolling so the switch is immediate; idle then lets the new
        // page settle.
        activity.pager.setCurrentItem(2, false);
        idle();
        assertEquals(titles[2], text(activity, R.id.content_title));
        assertEquals(titles[2] + ": " + links[2], shared(activity));

        // android.R.id.home is the up button; with an UP_INTENT the screen starts that intent's
        // component.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(upIntent.getComponent(), shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void upWithoutUpIntentGoesHomeAndShareWithoutEntriesDoesNothing() {
        // Clearing the field before start makes the UP_INTENT extra null, which steers up to its
        // fallback.
        upIntent = null;
        RSSClassicContentActivity activity = start(0, false);
        // An empty cursor leaves no current entry, so the share item must start nothing.
        activity.adapter.swapCursor(new MatrixCursor(new String[] { "_id", "title", "link" }));
        shadowOf(activity).clickMenuItem(R.id.share);
        assertNull(shadowOf(activity).getNextStartedActivity());

        shadowOf(activity).clickMenuItem(android.R.id.home);
        // Without an up intent, home opens Rss_1607617103_129d7bebb2 and finishes this screen.
        assertEquals(Rss_1607617103_129d7bebb2.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pageRulesForBodyDateAndShare() {
        RSSClassicContentActivity activity = start(0, false);
        // Hand-built rows that hit the fallbacks: row 0 has an empty title, empty content, null
        // description and null date; row 1 has null content and an unparsable date.
        MatrixCursor rows = new MatrixCursor(new String[] { "_id", "title", "summary", "description",
                "content", "link", "pubdate" });
        rows.addRow(new Object[] { 1, "", "<b>sum</b>", null, "", "http://127.0.0.1:48721/a", null });
        rows.addRow(new Object[] { 2, "B", "sum", "desc", null, "http://127.0.0.1:48721/b", "not a date" });
        activity.adapter.swapCursor(rows);
        activity.pager.setCurrentItem(0, false);
        idle();
        // Row 0 has empty content and a null description, so the body falls back to summary with
        // its HTML tags removed: "<b>sum</b>" shows as "sum".
        assertEquals("sum", text(activity, R.id.content_body));
        assertEquals("", text(activity, R.id.content_date));
        // With an empty title the share text is the bare link, with no "title: " prefix.
        assertEquals("http://127.0.0.1:48721/a", shared(activity));

        activity.pager.setCurrentItem(1, false);
        idle();
        // Row 1 has null content, so description "desc" is used before summary; the unparsable
        // date shows empty, as a null date does.
        assertEquals("desc", text(activity, R.id.content_body));
        assertEquals("", text(activity, R.id.content_date));
    }

    @Test
    public void linkInAppShowsPageWithRefreshMenu() {
        // In-app mode shows the entry's link in a WebView instead of the text page.
        RSSClassicContentActivity activity = start(1, true);
        WebView web = (WebView) shown(activity, 0);
        assertEquals(links[1], shadowOf(web).getLastLoadedUrl());
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.refresh));
        assertNotNull(shadowOf(activity).getOptionsMenu().findItem(R.id.share));
        shadowOf(activity).clickMenuItem(R.id.refresh);
        // Clicking refresh reloads that WebView exactly once.
        assertEquals(1, shadowOf(web).getReloadInvocations());

        // A second pager started in text mode has no refresh item in its menu.
        assertNull(shadowOf(start(0, false)).getOptionsMenu().findItem(R.id.refresh));
    }
}
