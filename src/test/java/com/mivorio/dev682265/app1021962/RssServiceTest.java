/*
 * Runs the feed service in Robolectric against a local feed server and checks what it stores
 * through the content resolver: entries per channel, channel titles, refresh dates and the
 * broadcast sent when an intent is done. Each test gets a channel row and a service intent, either
 * from a list screen's start-up or from intentFor, runs the service synchronously with run, and
 * reads rows back with entries and channelTitle. Failures are checked by the text of the latest
 * toast, which is why run installs a main-looper handler and idles the looper after each call.
 * DateStamp's parsing and relative formatting are checked on their own.
 */
package com.mivorio.dev682265.app1021962;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import localfeeds.FeedServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RssServiceTest {

    /**
     * The stored links and media URLs asserted below use this same host and port.
     */
    private static final String FEEDS = "http://127.0.0.1:48721/feeds/";
    private static final String IMAGE = FEEDS + "image.png";
    /**
     * Counted by processedCount; the tests below expect one per handled intent, failures included.
     */
    private static final String PROCESSED = "com.mivorio.dev682265.app1021962.intent.action.FEED_PROCESSED";

    private Application app;
    private ContentResolver resolver;
    private Handler toasts;

    @Before
    public void setUp() {
        FeedServer.start();
        app = RuntimeEnvironment.getApplication();
        resolver = app.getContentResolver();
        // A field, so the handler that run hands the service only weakly stays reachable for the
        // whole test.
        toasts = new Handler(Looper.getMainLooper());
    }

    /** The channel row and the service intent, as RSSActivityBase.loadFeed makes them. */
    private Intent intentFor(String url, boolean mediaSupport) {
        ContentValues channel = new ContentValues();
        channel.put("title", url);
        channel.put("link", url);
        // The row id comes from the Uri the insert returns and is what entries' channel_id refers
        // to; the URL is the title only until the service writes the feed's own.
        long channelId = ContentUris.parseId(resolver.insert(RssFeedContract.Channels.CONTENT_URI, channel));
        // Removal starts off, so a first run keeps existing rows; tests turn it on where they
        // check removal.
        return new Intent(app, RssService.class).putExtra("URL", url).putExtra("CHANNEL_ID", channelId)
                .putExtra("MEDIA_SUPPORT", mediaSupport).putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
    }

    private void run(Intent intent) {
        RssService service = Robolectric.buildIntentService(RssService.class, intent).create().get();
        // The service holds its toast handler only weakly; this test keeps it, so no GC drops a toast.
        ReflectionHelpers.setField(service, "handlerRef", new WeakReference<>(toasts));
        // onHandleIntent runs on the test thread, so rows are stored when it returns; idling
        // afterwards runs the toast the service posted to the main thread.
        service.onHandleIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The channel's entries by link. */
    private Map<String, ContentValues> entries(Intent intent) {
        Map<String, ContentValues> rows = new HashMap<>();
        // Keyed by link, so a link stored twice keeps only the last row read and size() counts
        // distinct links.
        try (Cursor c = resolver.query(RssFeedContract.Entries.CONTENT_URI, null, "channel_id = ?",
                new String[] { String.valueOf(intent.getLongExtra("CHANNEL_ID", -1)) }, null)) {
            while (c.moveToNext()) {
                ContentValues row = new ContentValues();
                DatabaseUtils.cursorRowToContentValues(c, row);
                rows.put(row.getAsString("link"), row);
            }
        }
        return rows;
    }

    private String channelTitle(Intent intent) {
        try (Cursor c = resolver.query(ContentUris.withAppendedId(RssFeedContract.Channels.CONTENT_URI,
                intent.getLongExtra("CHANNEL_ID", -1)), null, null, null, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndexOrThrow("title"));
        }
    }

    private long processedCount() {
        // Robolectric records every broadcast sent in the test, so this is a running total across
        // all runs in one test.
        return shadowOf(app).getBroadcastIntents().stream().filter(i -> PROCESSED.equals(i.getAction())).count();
    }

    @Test
    public void listScreenFetchesRssEntriesWithMedia() {
        Robolectric.buildActivity(Rss_1607617103_129d7bebb2.class).setup();
        Intent intent = shadowOf(app).getNextStartedService();
        run(intent);

        Map<String, ContentValues> rows = entries(intent);
        // Four distinct links; the first post's summary shows the & entity decoded and its date
        // stored as yyyy-MM-dd HH:mm:ss.
        assertEquals(4, rows.size());
        ContentValues first = rows.get("http://127.0.0.1:48721/posts/1");
        assertEquals("First post", first.getAsString("title"));
        assertEquals("The first post & more.", first.getAsString("summary"));
        assertEquals("2024-03-04 10:15:00", first.getAsString("pubdate"));
        assertEquals(IMAGE, first.getAsString("media_link"));
        assertEquals(IMAGE, first.getAsString("thumb"));
        ContentValues second = rows.get("http://127.0.0.1:48721/posts/2");
        assertEquals(IMAGE, second.getAsString("media_link"));
        // The first post's thumbnail equals its media link while the second's carries a ?thumb
        // query, so the two columns are filled separately.
        assertEquals(IMAGE + "?thumb", second.getAsString("thumb"));
        ContentValues third = rows.get("http://127.0.0.1:48721/posts/3");
        assertEquals("<p>The third post, <i>in full</i>.</p>", third.getAsString("content"));
        assertEquals("2024-03-02 13:30:00", third.getAsString("pubdate"));
        assertNull(third.getAsString("media_link"));
        assertEquals("Local RSS Feed", channelTitle(intent));
        // One broadcast for one intent, and a refresh date kept under the channel id as a string
        // key; mode 0 is MODE_PRIVATE.
        assertEquals(1, processedCount());
        assertTrue(app.getSharedPreferences("com.mivorio.dev682265.app1021962.RssRefreshDates", 0)
                .contains(String.valueOf(intent.getLongExtra("CHANNEL_ID", -1))));
    }

    @Test
    public void atomXhtmlContentIsStoredAsText() {
        Robolectric.buildActivity(Rss_1615357277_36de128906.class).setup();
        Intent intent = shadowOf(app).getNextStartedService();
        run(intent);
        ContentValues third = entries(intent).get("http://127.0.0.1:48721/atom/3");
        // XHTML content is reduced to its text, and that text also fills the summary.
        assertEquals("Atom entry three.", third.getAsString("content"));
        assertEquals("Atom entry three.", third.getAsString("summary"));
    }

    @Test
    public void eachFormatStoresItsEntries() {
        // Each format gets its own channel from intentFor, and entries filters by that channel's
        // id, so the feeds' rows never mix.
        Intent atom = intentFor(FEEDS + "atom.xml", true);
        run(atom);
        Map<String, ContentValues> rows = entries(atom);
        assertEquals(3, rows.size());
        assertEquals(IMAGE, rows.get("http://127.0.0.1:48721/atom/1").getAsString("thumb"));
        assertEquals("Atom entry one.", rows.get("http://127.0.0.1:48721/atom/1").getAsString("summary"));
        assertEquals("2024-03-03 07:00:00", rows.get("http://127.0.0.1:48721/atom/2").getAsString("pubdate"));
        assertEquals("Local Atom Feed", channelTitle(atom));

        Intent rdf = intentFor(FEEDS + "rdf.xml", false);
        run(rdf);
        rows = entries(rdf);
        assertEquals(3, rows.size());
        assertEquals("RDF two", rows.get("http://127.0.0.1:48721/rdf/2").getAsString("title"));
        assertEquals("2024-03-02 00:00:00", rows.get("http://127.0.0.1:48721/rdf/3").getAsString("pubdate"));
        assertEquals("Local RDF Feed", channelTitle(rdf));

        // A gzip-compressed feed still gives its 2 entries, and a feed with an unrecognised root
        // still yields the item after its padding.
        Intent gzip = intentFor(FEEDS + "rss.xml.gz", true);
        run(gzip);
        assertEquals(2, entries(gzip).size());
        Intent unknownRoot = intentFor(FEEDS + "unknown.xml", true);
        run(unknownRoot);
        assertEquals("Found after the padding.", entries(unknownRoot).get("http://127.0.0.1:48721/late/1").getAsString("description"));

        Intent pinterest = intentFor(FEEDS + "rss.xml?www.pinterest.com", true);
        run(pinterest);
        assertEquals(IMAGE + "?pin", entries(pinterest).get("http://127.0.0.1:48721/posts/3").getAsString("media_link"));
        Intent plain = intentFor(FEEDS + "rss.xml?plain", false);
        run(plain);
        assertNull(entries(plain).get("http://127.0.0.1:48721/posts/1").getAsString("media_link"));
    }

    @Test
    public void refetchUpdatesRowsAndRemovesUnseenOnes() {
        Intent intent = intentFor(FEEDS + "rss.xml", true);
        run(intent);
        // Backdates every entry row (no selection) to 2000, then adds a stale row with a link the
        // feed lacks.
        ContentValues old = new ContentValues();
        old.put("last_update", "2000-01-01 00:00:00");
        resolver.update(RssFeedContract.Entries.CONTENT_URI, old, null, null);
        old.put("channel_id", intent.getLongExtra("CHANNEL_ID", -1));
        old.put("link", "http://127.0.0.1:48721/posts/gone");
        resolver.insert(RssFeedContract.Entries.CONTENT_URI, old);

        // With removal on, the refetch rewrites all four feed rows with a newer last_update and
        // drops the stale one; comparing as strings works because the stamps are fixed-width and
        // year first.
        run(intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", true));
        Map<String, ContentValues> rows = entries(intent);
        assertEquals(4, rows.size());
        for (ContentValues row : rows.values()) {
            assertTrue(row.getAsString("last_update").compareTo("2000-01-01 00:00:00") > 0);
        }

        // A failed fetch refreshes no entry, so it removes none.
        old.remove("link");
        resolver.update(RssFeedContract.Entries.CONTENT_URI, old, null, null);
        for (String failing : new String[] { FEEDS + "malformed.xml", FEEDS + "missing.xml", "http://nonexistent.invalid/feed" }) {
            // The same intent is reused, so removal stays on for each failing URL while every row
            // is stale; the URL is the assertion's message.
            run(intent.putExtra("URL", failing));
            assertEquals(failing, 4, entries(intent).size());
        }
    }

    @Test
    public void badInputsToastTheirMessages() {
        // Each pair is a URL and the toast it must produce: a parse error, an unresolvable host, a
        // relative URL, and a string java.net.URI rejects, whose message is passed through (index
        // 3 is the space).
        String[][] cases = {
            { FEEDS + "malformed.xml", app.getString(R.string.error_parsing_xml) },
            { "http://nonexistent.invalid/feed", app.getString(R.string.unable_to_resolve_host) },
            { "feeds/rss.xml", app.getString(R.string.invalid_url_unable_to_process_data) },
            { "not a url", "Illegal character in path at index 3: not a url" },
        };
        for (int i = 0; i < cases.length; i++) {
            run(intentFor(cases[i][0], true));
            assertEquals(cases[i][1], ShadowToast.getTextOfLatestToast());
            // Every failure still sends the processed broadcast, so the count grows by one per
            // case.
            assertEquals(i + 1, processedCount());
        }
        // An intent without a URL, on either path, fails like a bad URL and is still counted done.
        Intent noUrl = intentFor("no URL", true);
        noUrl.removeExtra("URL");
        run(noUrl);
        assertEquals(app.getString(R.string.invalid_url_unable_to_process_data), ShadowToast.getTextOfLatestToast());
        run(noUrl.putExtra("FLICKR_ACTIVITY", true));
        assertEquals(app.getString(R.string.invalid_url_unable_to_process_data), ShadowToast.getTextOfLatestToast());
        assertEquals(cases.length + 2, processedCount());
    }

    @Test
    public void dateStampParsesFeedDatesAndFormatsRelative() {
        // Each output is the instant in UTC: +0200 takes two hours off, EST adds five, -01:30 adds
        // 90 minutes, fractional seconds are dropped, and a date alone gives midnight.
        String[][] cases = {
            { "2024-03-04 10:15:00", "2024-03-04 10:15:00" },
            { "Mon, 04 Mar 2024 10:15:00 GMT", "2024-03-04 10:15:00" },
            { "4 Mar 2024 10:15:00 +0200", "2024-03-04 08:15:00" },
            { "Mon, 04 Mar 2024 10:15 EST", "2024-03-04 15:15:00" },
            { "2024-03-04T10:15:00Z", "2024-03-04 10:15:00" },
            { "2024-03-04T10:15:00.500-01:30", "2024-03-04 11:45:00" },
            { "2024-03-04", "2024-03-04 00:00:00" },
        };
        for (String[] c : cases) {
            assertEquals(c[0], c[1], DateStamp.of(DateStamp.parse(c[0])));
        }
        // Text that is not a date, or a date with trailing text, gives null, not a partial parse.
        assertNull(DateStamp.parse("yesterday"));
        assertNull(DateStamp.parse("2024-03-04 10:15:00 and more"));
        assertTrue(DateStamp.now().matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));

        Date today = DateStamp.parse("2024-03-10 12:00:00");
        // Against noon on 10 March: 30 seconds back is just now, one minute takes the singular,
        // hours and days are counted, and nine days back falls to the plain date.
        String[][] relative = {
            { "2024-03-10 11:59:30", "just now" },
            { "2024-03-10 11:59:00", "1 minute ago" },
            { "2024-03-10 11:55:00", "5 minutes ago" },
            { "2024-03-10 09:00:00", "3 hours ago" },
            { "2024-03-08 12:00:00", "2 days ago" },
            { "2024-03-01 12:00:00", "Mar 1, 2024" },
        };
        for (String[] c : relative) {
            assertEquals(c[1], DateStamp.formatRelative(DateStamp.parse(c[0]), today));
        }
    }
}
