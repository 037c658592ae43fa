/*
 * Robolectric tests of Custompage923457, a screen that loads HTML pages from its own assets folder
 * in a WebView and routes links through its WebViewClient. start builds the activity with an
 * optional NAVIGATION_PAGE extra and fetches its WebView and client. Each test then calls the
 * client callbacks that the WebView would fire. The tests cover which start pages are accepted,
 * which links go to other apps or screens, the toast shown when no app can handle a link, retry
 * after a load error, back after the renderer is lost, and the location prompt.
 */
package com.mivorio.dev682265.app1021962;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CustomPageTest {
    /**
     * The screen's asset folder; any navigation page must resolve inside it.
     */
    private static final String FOLDER = "file:///android_asset/Custompage923457/";
    private static final String PAGE = FOLDER + "index.html";
    private Custompage923457 activity;
    private WebView webView;
    private WebViewClient client;

    private void start(String navigationPage) {
        // Each call builds a fresh activity; the fields always point at the latest one.
        Intent intent = new Intent().putExtra("com.mivorio.dev682265.app1021962.NAVIGATION_PAGE", navigationPage);
        activity = Robolectric.buildActivity(Custompage923457.class, intent).setup().get();
        webView = activity.findViewById(R.id.webView1);
        client = shadowOf(webView).getWebViewClient();
    }

    private String loaded() {
        // The last URL passed to loadUrl, as recorded by the WebView's shadow.
        return shadowOf(webView).getLastLoadedUrl();
    }

    @Test
    public void showsItsPageAndOnlyPagesOfItsFolder() {
        start(null);
        assertEquals(PAGE, loaded());
        // A page starting with "/" is appended to the folder.
        start("/contact.html");
        assertEquals(FOLDER + "contact.html", loaded());
        // Paths that step out of the folder, whether plain or percent-encoded, and paths without a
        // leading slash fall back to index.html.
        start("/../secret.html");
        assertEquals(PAGE, loaded());
        start("/%2E%2E/secret.html");
        assertEquals(PAGE, loaded());
        start("x/page.html");
        assertEquals(PAGE, loaded());
    }

    @Test
    public void linksToAppsStartTheirIntents() {
        start(null);
        // Each pair holds a link and its expected action: tel goes to the dialer, the others to
        // ACTION_VIEW with the link as data.
        String[][] links = {
                {"tel:555-0100", Intent.ACTION_DIAL}, {"mailto:news@example.com", Intent.ACTION_VIEW},
                {"geo:0,0?q=harbour", Intent.ACTION_VIEW}, {"market://details?id=x.y", Intent.ACTION_VIEW},
                {"vnd.youtube:abc123", Intent.ACTION_VIEW}, {"sms:555-0100", Intent.ACTION_VIEW},
                {"ftp://example.com/a.txt", Intent.ACTION_VIEW}};
        for (String[] link : links) {
            // Returning true means the client consumed the link and the WebView does not load it.
            assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(link[0], link[1], started.getAction());
            assertEquals(link[0], started.getDataString());
        }
    }

    @Test
    public void webPagesStayAndAppLinksOpenTheirScreen() {
        start(null);
        // Returning false lets web pages and pages in the asset folder load in the WebView, and
        // nothing is started.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://example.com/news"));
        assertFalse(client.shouldOverrideUrlLoading(webView, FOLDER + "contact.html"));
        assertNull(shadowOf(activity).getNextStartedActivity());

        // The custom-scheme host names a screen class in the app package, and the client starts
        // that class.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://Rss_1615357277_36de128906"));
        assertEquals(Rss_1615357277_36de128906.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // An unknown screen name is still consumed, but it only shows a toast naming the link.
        assertTrue(client.shouldOverrideUrlLoading(webView, "mivorio://NoSuchScreen"));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("Failed to open mivorio://NoSuchScreen", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void linksWithoutAppGiveTheirToast() {
        start(null);
        // With checkActivities on, startActivity throws when no activity resolves the intent, and
        // that path produces these toasts.
        shadowOf(activity.getApplication()).checkActivities(true);
        // Each scheme has its own message, except vnd.youtube and ftp, which share the generic
        // one.
        String[][] links = {
                {"tel:555-0100", "No dialer is available."},
                {"mailto:news@example.com", "No email client is configured."},
                {"geo:0,0?q=harbour", "No app found to open the map location."},
                {"market://details?id=x.y", "No app found to open the market link."},
                {"vnd.youtube:abc123", "No app found to open the link."},
                {"ftp://example.com/a.txt", "No app found to open the link."}};
        for (String[] link : links) {
            assertTrue(link[0], client.shouldOverrideUrlLoading(webView, link[0]));
            assertEquals(link[0], link[1], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void loadErrorOfTheShownPageOffersRetry() {
        start(null);
        // onPageStarted tells the client which URL is the shown page, so later errors can be
        // matched against it.
        client.onPageStarted(webView, PAGE, null);
        // An error for a different URL, such as a script, shows no dialog and leaves the page
        // loaded.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", "https://cdn.example.com/a.js");
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(PAGE, loaded());

        // An error for the shown page blanks the WebView and opens a dialog whose positive button
        // reloads the page.
        client.onReceivedError(webView, WebViewClient.ERROR_CONNECT, "refused", PAGE);
        assertEquals("about:blank", loaded());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Draining the looper runs the reload posted by the button click.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, loaded());
    }

    @Test
    public void backAfterRendererLossLeavesThePage() {
        start(null);
        // Once the renderer is reported gone, a back press finishes the screen instead of moving
        // through WebView history.
        client.onRenderProcessGone(webView, null);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void locationPromptIsDenied() {
        start(null);
        // A one-element array lets the lambda pass the answer back out.
        Boolean[] allowed = {null};
        shadowOf(webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://maps.example.com",
                (origin, allow, retain) -> allowed[0] = allow);
        assertEquals(Boolean.FALSE, allowed[0]);
    }
}
