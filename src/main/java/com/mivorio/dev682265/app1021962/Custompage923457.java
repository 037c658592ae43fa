/*
 * Hosts a WebView that shows one page, loaded from an intent-supplied asset path, from saved
 * state, or from a default string resource, in that order of precedence. PageWebViewClient decides
 * for each navigation whether to load it in the view or hand it to another app through an intent,
 * keeping lastUrl so a later about:blank navigation can be redirected to it. When the current page
 * fails to load, the view is blanked and a retry dialog reloads currentUrl. PageWebChromeClient
 * answers geolocation prompts and parks the callback and origin in activity fields until
 * onRequestPermissionsResult answers request code 1. onResume and onPause forward to the WebView
 * and start or stop cookie syncing.
 */
package com.mivorio.dev682265.app1021962;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class Custompage923457 extends MivorioActivity {
    /**
     * Shared by every instance; only isParentReachable uses it.
     */
    private static MivorioActivity.NavigationChecker navigationChecker = new MivorioActivity.NavigationChecker();
    /**
     * Both permissions are requested together under request code 1, and onRequestPermissionsResult
     * grants only when every returned result is granted.
     */
    private static String[] locationPermissions = new String[]{"android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION"};
    WebView webView;
    MenuItem refreshItem;
    /**
     * -1 marks the colour as not yet loaded, so onCreate asks ThemeUtils only while it still holds
     * -1.
     */
    int themeColor = -1;
    private boolean isResumed;
    /**
     * Set by onPageStarted for every URL except about:blank, so it keeps the last real page after
     * the error path blanks the view; refresh, the retry button and showRetryDialog's match check
     * all read it.
     */
    private String currentUrl;
    private int savedIndex = -1;
    /**
     * When true, sms and smsto links skip their own branch and, with other links, reach the branch
     * that sends non-loadable URIs to an external app.
     */
    private boolean openExternally = true;
    /**
     * Lets onCreateOptionsMenu show the loading indicator when a page started loading before the
     * menu existed.
     */
    private boolean isLoading = false;
    /**
     * Both the WebView geolocation setting and the prompt handler depend on this; while it is
     * false every prompt is denied.
     */
    private boolean geolocationEnabled = false;
    private boolean zoomEnabled = true;
    /**
     * Set together with pendingGeoOrigin while a runtime permission answer is awaited.
     */
    private GeolocationPermissions.Callback pendingGeoCallback = null;
    private String pendingGeoOrigin = null;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (this.themeColor == -1) {
            this.themeColor = ThemeUtils.getThemeColor(this);
        }

        this.setToolbarTitle(com.mivorio.dev682265.app1021962.R.string.Custompage923457_activity_title);
        // Must run before the getInstance calls in onResume, onPause and onPageFinished.
        CookieSyncManager.createInstance(this);
        this.webView = this.findViewById(com.mivorio.dev682265.app1021962.R.id.webView1);
        this.webView.setWebChromeClient(new Custompage923457.PageWebChromeClient());
        if (this.geolocationEnabled) {
            this.webView.getSettings().setGeolocationEnabled(true);
        }

        this.webView.setWebViewClient(new Custompage923457.PageWebViewClient());
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setLightTouchEnabled(true);
        this.webView.getSettings().setDatabaseEnabled(true);
        this.webView.getSettings().setDatabasePath("/data/data/" + this.getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance();
        CookieManager.setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(this.webView, true);
        }

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
            this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // One flag drives pinch zoom, overview mode and wide viewport together; on-screen zoom
        // buttons stay hidden either way.
        this.webView.getSettings().setBuiltInZoomControls(this.zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(this.zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(this.zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(this.zoomEnabled);
        // Offers the download to any app that views the URL with its MIME type; if none exists,
        // IntentUtils.openUrl gets the bare URL instead.
        this.webView.setDownloadListener(new DownloadListener() {
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent i = new Intent("android.intent.action.VIEW");
                i.setDataAndType(Uri.parse(url), mimetype);

                try {
                    Custompage923457.this.startActivity(i);
                } catch (ActivityNotFoundException e) {
                    IntentUtils.openUrl(Custompage923457.this.webView.getContext(), url);
                }

            }
        });
        String pageUrl = "";
        Intent intent = this.getIntent();
        if (intent != null) {
            pageUrl = intent.getStringExtra("com.mivorio.dev682265.app1021962.NAVIGATION_PAGE");
        }

        if (pageUrl != null && !pageUrl.equals("")) {
            pageUrl = "file:///android_asset/Custompage923457" + pageUrl;
            if (isAssetPageUrl(pageUrl)) {
                this.webView.loadUrl(pageUrl);
            } else {
                this.webView.loadUrl(this.getString(com.mivorio.dev682265.app1021962.R.string.Custompage923457_webview_content));
            }
        } else if (savedInstanceState != null) {
            // Only reached without a page extra, so an extra always replaces restored history.
            this.webView.restoreState(savedInstanceState);
        } else {
            this.webView.loadUrl(this.getString(com.mivorio.dev682265.app1021962.R.string.Custompage923457_webview_content));
        }

        this.findViewById(com.mivorio.dev682265.app1021962.R.id.contentAdLayout);
        int hideWatermarks1 = com.mivorio.dev682265.app1021962.AdLayoutHolder.AdConstants.adLayoutType;
        AdController.configure(false);
    }

    // Checks that a page URL stays inside the page's asset folder
    private static boolean isAssetPageUrl(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        // The trailing slash in the prefix keeps sibling folders whose names merely start with the
        // same text from passing.
        if (!"file".equals(uri.getScheme()) || path == null || !path.startsWith("/android_asset/Custompage923457/")) {
            return false;
        }

        // Android's getPathSegments returns decoded segments, so an encoded slash or backslash
        // shows up inside a segment and is rejected here.
        List<String> segments = uri.getPathSegments();
        for (String segment : segments) {
            if ("..".equals(segment) || segment.contains("/") || segment.contains("\\")) {
                return false;
            }
        }

        return true;
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(com.mivorio.dev682265.app1021962.R.menu.webview_options_menu, menu);
        // The refresh item doubles as the loading indicator, so it is kept for expanding and
        // collapsing.
        this.refreshItem = menu.findItem(com.mivorio.dev682265.app1021962.R.id.refresh);
        if (this.isLoading) {
            this.startLoadingIndicator();
        }

        return super.onCreateOptionsMenu(menu);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case com.mivorio.dev682265.app1021962.R.id.refresh:
                if (this.webView != null) {
                    // Loading currentUrl rather than calling reload() returns to the failed page
                    // after the error path has replaced it with about:blank; reload() is used only
                    // before any page has started.
                    if (this.currentUrl != null) {
                        this.webView.loadUrl(this.currentUrl);
                    } else {
                        this.webView.reload();
                    }
                }

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is KEYCODE_BACK. Back first walks the WebView history and leaves the activity only
        // when there is none, or when the view is gone.
        if (keyCode == 4 && this.webView != null && this.webView.canGoBack()) {
            this.webView.goBack();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public void onResume() {
        super.onResume();
        // Runs after super so the WebView resumes its timers and scripts along with the activity;
        // isResumed then lets showRetryDialog show dialogs.
        this.callWebViewMethod("onResume");
        CookieSyncManager.getInstance().startSync();
        this.isResumed = true;
    }

    public void onPause() {
        super.onPause();
        // Pauses the WebView and cookie syncing; isResumed false stops showRetryDialog from
        // opening a dialog while paused.
        this.callWebViewMethod("onPause");
        CookieSyncManager.getInstance().stopSync();
        this.isResumed = false;
    }

    public void onStart() {
        super.onStart();
    }

    public void onStop() {
        super.onStop();
    }

    public void onDestroy() {
        super.onDestroy();
    }

    protected String getActivityTypeForAnalytics() {
        return "Custom Page";
    }

    protected String getActivityTitleForAnalytics() {
        return this.getString(com.mivorio.dev682265.app1021962.R.string.Custompage923457_activity_title);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Code 1 matches the requestPermissions calls in PageWebChromeClient; other codes, or
        // results arriving with nothing pending, go to super. Example: results {GRANTED, DENIED}
        // stop at index 1 and deny the origin.
        if (requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
            if (grantResults.length > 0) {
                int count = grantResults.length;

                for (int index = 0; index < count; ++index) {
                    int result = grantResults[index];
                    // Any result other than granted denies the origin. The final false means
                    // the decision is not remembered for that origin.
                    if (result != PackageManager.PERMISSION_GRANTED) {
                        this.pendingGeoCallback.invoke(this.pendingGeoOrigin, false, false);
                        this.pendingGeoCallback = null;
                        this.pendingGeoOrigin = null;
                        return;
                    }
                }

                // Reached only when every result was granted; as on the denial paths, the pending
                // pair is cleared so a later result cannot answer it again.
                this.pendingGeoCallback.invoke(this.pendingGeoOrigin, true, false);
                this.pendingGeoCallback = null;
                this.pendingGeoOrigin = null;
                return;
            }

            // An empty result means the request was interrupted, so the permission is treated as denied
            this.pendingGeoCallback.invoke(this.pendingGeoOrigin, false, false);
            this.pendingGeoCallback = null;
            this.pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected void setContentView() {
        this.setContentView(com.mivorio.dev682265.app1021962.R.layout.webview_main);
    }

    protected boolean isParentReachable() {
        // Delegates to the shared checker with the fixed key "material".
        return navigationChecker.isReachable(this, "material");
    }

    public String[] getParentClassNamesArray() {
        Resources res = this.getResources();
        return res.getStringArray(com.mivorio.dev682265.app1021962.R.array.activity_000_classes);
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    protected final void startLoadingIndicator() {
        // A no-op before the menu exists; onCreateOptionsMenu catches up through isLoading.
        if (this.refreshItem != null) {
            MenuItemCompat.expandActionView(this.refreshItem);
        }

    }

    public void onSaveInstanceState(Bundle outState) {
        // Only the WebView's back/forward state goes into the bundle; onCreate restores it when no
        // page extra arrives.
        if (this.webView != null) {
            this.webView.saveState(outState);
        }

    }

    // Calls a WebView lifecycle method by reflection, ignoring it if unavailable
    private void callWebViewMethod(String methodName) {
        // The view is null after onRenderProcessGone destroyed it, so lifecycle calls are skipped
        // then. getMethod finds only public no-argument methods, and an exception thrown by the
        // called method itself is swallowed as well.
        if (this.webView != null) {
            try {
                Class webViewClass = WebView.class;
                Method method = webViewClass.getMethod(methodName);
                method.invoke(this.webView);
            } catch (NoSuchMethodException e) {
                ;
            } catch (IllegalAccessException e) {
                ;
            } catch (InvocationTargetException e) {
                ;
            }
        }

    }

    public void onDelayedAdLoad() {
        // Repeats the ad steps from the end of onCreate after the base class's delayed load.
        super.onDelayedAdLoad();
        this.findViewById(com.mivorio.dev682265.app1021962.R.id.contentAdLayout);
        int hideWatermarks1 = com.mivorio.dev682265.app1021962.AdLayoutHolder.AdConstants.adLayoutType;
        AdController.configure(false);
    }

    /**
     * Routes navigations for the page and handles load errors and renderer loss; lastUrl is its
     * own state, while currentUrl, isLoading and isResumed are shared with the activity.
     */
    final class PageWebViewClient extends WebViewClient {
        /**
         * The URL the about:blank branch re-dispatches or reloads; most routing branches overwrite
         * it whether or not the hand-off succeeded.
         */
        String lastUrl = "";

        public void onLoadResource(WebView view, String url) {
        }

        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            int errorCode = error.getErrorCode();
            // Forwards every failing request, subresources included; showRetryDialog ignores any
            // URL that differs from currentUrl.
            this.showRetryDialog(view, request.getUrl().toString());
        }

        @TargetApi(Build.VERSION_CODES.N)
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Both overloads end in handleUrlLoading; true cancels the WebView load, false lets it
            // proceed.
            return this.handleUrlLoading(view, request.getUrl());
        }

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url != null && !url.equals("")) {
                Uri uri = Uri.parse(url);
                return this.handleUrlLoading(view, uri);
            } else {
                // A null or empty URL is recorded and its load cancelled.
                this.lastUrl = url;
                return true;
            }
        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return super.shouldInterceptRequest(view, url);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // about:blank is excluded because the error path loads it, and currentUrl must still
            // point at the page to retry.
            if (!url.equals("about:blank")) {
                Custompage923457.this.currentUrl = url;
            }

            // Marks loading before expanding the indicator so a menu built during the load shows
            // it too.
            Custompage923457.this.isLoading = true;
            Custompage923457.this.startLoadingIndicator();
        }

        public void onPageFinished(WebView view, String url) {
            Custompage923457.this.isLoading = false;
            if (Custompage923457.this.refreshItem != null) {
                MenuItemCompat.collapseActionView(Custompage923457.this.refreshItem);
            }

            // Flushes cookies set by the page so they persist.
            CookieSyncManager.getInstance().sync();
            if (url.equals("about:blank")) {
                // Clearing history on the blank error page makes canGoBack false, so Back leaves
                // the activity instead of stepping into failed entries.
                view.clearHistory();
            }

        }

        public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail renderProcessGoneDetail) {
            if (Custompage923457.this.webView != null) {
                // Destroys the dead view and nulls the field; returning true tells WebView the app
                // handled the crash, and every other use of webView checks for null.
                Custompage923457.this.webView.destroy();
                Custompage923457.this.webView = null;
            }

            return true;
        }

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            this.showRetryDialog(view, failingUrl);
        }

        /**
         * Checks run in a fixed order: app URIs, tel, sms/smsto (only when openExternally is
         * false), mailto, geo, market, vnd.youtube, then the openExternally branch, the webkit
         * asset URL, about:blank, and finally plain loading. Example: "geo:0,0" with
         * openExternally true fires a VIEW intent and returns true; with openExternally false, an
         * ordinary https link reaches the last branch and loads in the view.
         */
        private boolean handleUrlLoading(final WebView view, final Uri uri) {
            String scheme = uri.getScheme();
            String uriString = uri.toString();
            boolean isAppScheme = false;
            if (UriUtils.isAppUri(uri)) {
                // When no app opens the URI, a toast names it through getDisplayUrl, and the load
                // is still cancelled.
                if (!IntentUtils.tryOpenUri(Custompage923457.this, uri)) {
                    Toast.makeText(Custompage923457.this.getApplicationContext(), Custompage923457.this.getString(com.mivorio.dev682265.app1021962.R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayUrl(uri)}), Toast.LENGTH_SHORT).show();
                }

                this.lastUrl = uri.toString();
                return true;
            } else if ("tel".equals(scheme)) {
                this.startIntentWithFallback("android.intent.action.DIAL", UriTransformer.withFlags(UriUtils.toDialUri(uri), 5432), com.mivorio.dev682265.app1021962.R.string.dialer_not_available);
                return true;
            } else {
                short flags;
                if (!Custompage923457.this.openExternally && ("sms".equals(scheme) || "smsto".equals(scheme))) {
                    flags = 5432;
                    Uri smsUri = UriTransformer.withFlags(uri, flags);
                    this.openExternalApp(smsUri, scheme);
                    return true;
                } else if ("mailto".equals(scheme)) {
                    this.startIntentWithFallback("android.intent.action.VIEW", UriTransformer.withFlags(uri, 5418), com.mivorio.dev682265.app1021962.R.string.no_email_clients_configured);
                    return true;
                } else if ("geo".equals(scheme)) {
                    this.startIntentWithFallback("android.intent.action.VIEW", UriTransformer.withFlags(uri, 5418), com.mivorio.dev682265.app1021962.R.string.no_app_found_to_open_map_location);
                    return true;
                } else if ("market".equals(scheme)) {
                    this.startIntentWithFallback("android.intent.action.VIEW", UriTransformer.withFlags(uri, 5432), com.mivorio.dev682265.app1021962.R.string.no_app_found_to_open_market_link);
                    return true;
                } else if ("vnd.youtube".equals(scheme)) {
                    this.startIntentWithFallback("android.intent.action.VIEW", UriTransformer.withFlags(uri, 5383), com.mivorio.dev682265.app1021962.R.string.no_app_found_to_open_url);
                    return true;
                } else if (Custompage923457.this.openExternally) {
                    String externalUrl = null;
                    Uri clientUrl = null;

                    try {
                        // URIs the WebView can show stay in it; only the rest are converted and
                        // opened externally.
                        if (UriUtils.isLoadableInWebView(uri)) {
                            this.lastUrl = uriString;
                            return false;
                        }

                        clientUrl = UriTransformer.toExternalUri(uri);
                        externalUrl = clientUrl.toString();

                        try {
                            IntentUtils.openUrl(view.getContext(), externalUrl);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(Custompage923457.this.getApplicationContext(), com.mivorio.dev682265.app1021962.R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                        }

                        this.lastUrl = externalUrl;
                        return true;
                    } catch (Exception e) {
                        // The toast depends on how far the attempt got: a loadable URI shows its
                        // formatted display form, a converted URI shows the converted form and is
                        // recorded, otherwise the original URI is shown.
                        if (UriUtils.isLoadableInWebView(uri)) {
                            Toast.makeText(Custompage923457.this.getApplicationContext(), Custompage923457.this.getString(com.mivorio.dev682265.app1021962.R.string.failed_to_open_url, new Object[]{UriUtils.formatDisplayUrl(UriUtils.getDisplayUrl(uri))}), Toast.LENGTH_SHORT).show();
                        } else if (clientUrl != null) {
                            Toast.makeText(Custompage923457.this.getApplicationContext(), Custompage923457.this.getString(com.mivorio.dev682265.app1021962.R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayUrl(clientUrl)}), Toast.LENGTH_SHORT).show();
                            this.lastUrl = externalUrl;
                            return true;
                        } else {
                            Toast.makeText(Custompage923457.this.getApplicationContext(), Custompage923457.this.getString(com.mivorio.dev682265.app1021962.R.string.failed_to_open_url, new Object[]{UriUtils.getDisplayUrl(uri)}), Toast.LENGTH_SHORT).show();
                        }

                        this.lastUrl = uriString;
                        return true;
                    }
                } else if ("file:///android_asset/webkit/".equals(uriString)) {
                    return false;
                } else if ("about:blank".equalsIgnoreCase(uriString)) {
                    // If lastUrl has one of the listed schemes, say geo, handleUrlLoading runs
                    // again and fires the map intent; with https it is simply loaded. Either way
                    // the about:blank load itself is cancelled.
                    Uri iurl = Uri.parse(this.lastUrl);
                    if (iurl != null) {
                        String ischeme = iurl.getScheme();
                        if ("mivorio".equals(ischeme) || "tel".equals(ischeme) || "mailto".equals(ischeme) || "geo".equals(ischeme) || "market".equals(ischeme) || "vnd.youtube".equals(ischeme) || "sms".equals(ischeme) || "smsto".equals(ischeme)) {
                            isAppScheme = true;
                        }
                    }

                    // Re-dispatch the last app link, otherwise reload the last page
                    if (isAppScheme) {
                        this.handleUrlLoading(view, iurl);
                    } else {
                        view.loadUrl(this.lastUrl);
                    }

                    return true;
                } else {
                    // Any other URL loads in the view and becomes lastUrl.
                    this.lastUrl = uriString;
                    return false;
                }
            }
        }

        private boolean startIntentWithFallback(String action, Uri uri, int failedResource) {
            // Records the URI before trying, so lastUrl holds it even when no activity handles the
            // intent.
            this.lastUrl = uri.toString();

            try {
                Intent intent = new Intent(action, uri);
                Custompage923457.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                // Zero means no message; callers always pass a resource. Callers also ignore the
                // boolean.
                if (failedResource != 0) {
                    Toast.makeText(Custompage923457.this.getApplicationContext(), failedResource, Toast.LENGTH_SHORT).show();
                }

                return false;
            }
        }

        private boolean openExternalApp(Uri uri, String scheme) {
            // Same pattern as startIntentWithFallback, but the intent comes from
            // IntentUtils.createIntent and any failure shows the generic no-app toast.
            this.lastUrl = uri.toString();

            try {
                Intent intent = IntentUtils.createIntent(uri, scheme);
                Custompage923457.this.startActivity(intent);
                return true;
            } catch (Exception e) {
                Toast.makeText(Custompage923457.this.getApplicationContext(), com.mivorio.dev682265.app1021962.R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        private void showRetryDialog(final WebView view, String url) {
            // Only a failure of the page in currentUrl triggers blanking and the dialog, so failed
            // images or scripts on a page leave it alone.
            if (Custompage923457.this.currentUrl != null && Custompage923457.this.currentUrl.equals(url)) {
                view.loadUrl("about:blank");
                // The dialog needs a foreground activity that is not finishing; otherwise the view
                // stays blank until refresh.
                if (Custompage923457.this.isResumed && !Custompage923457.this.isFinishing()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(Custompage923457.this);
                    builder.setTitle("No Internet connection");
                    builder.setMessage("Please check your connection and try again.");
                    builder.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // currentUrl is read when the button is pressed, not when the dialog
                            // was built.
                            if (Custompage923457.this.currentUrl != null) {
                                view.loadUrl(Custompage923457.this.currentUrl);
                            }

                        }
                    });
                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
        }
    }

    final class PageWebChromeClient extends WebChromeClient {
        public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
            // Grants twice the size the page asked for; an estimate of 1,000,000 bytes becomes a
            // quota of 2,000,000.
            quotaUpdater.updateQuota(estimatedSize * 2L);
        }

        /**
         * With both location permissions already held, the origin is granted at once without being
         * remembered. Otherwise the callback is parked and the permission is requested directly,
         * or after a rationale dialog when Android reports one should be shown.
         */
        public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
            if (Custompage923457.this.geolocationEnabled) {
                if (ContextCompat.checkSelfPermission(Custompage923457.this, "android.permission.ACCESS_FINE_LOCATION") == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(Custompage923457.this, "android.permission.ACCESS_COARSE_LOCATION") == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                } else {
                    Custompage923457.this.pendingGeoCallback = callback;
                    Custompage923457.this.pendingGeoOrigin = origin;
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(Custompage923457.this, "android.permission.ACCESS_FINE_LOCATION") && !ActivityCompat.shouldShowRequestPermissionRationale(Custompage923457.this, "android.permission.ACCESS_COARSE_LOCATION")) {
                        ActivityCompat.requestPermissions(Custompage923457.this, Custompage923457.locationPermissions, 1);
                    } else {
                        final String message = Custompage923457.this.getString(com.mivorio.dev682265.app1021962.R.string.location_permission_request);
                        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // -2 and -1 are DialogInterface.BUTTON_NEGATIVE and
                                // BUTTON_POSITIVE: Cancel denies the origin, OK starts the request
                                // whose answer arrives in onRequestPermissionsResult.
                                switch (which) {
                                    case -2:
                                        Custompage923457.this.pendingGeoCallback.invoke(Custompage923457.this.pendingGeoOrigin, false, false);
                                        break;
                                    case -1:
                                        ActivityCompat.requestPermissions(Custompage923457.this, Custompage923457.locationPermissions, 1);
                                }

                            }
                        };
                        DialogInterface.OnCancelListener dialogCancelListener = new DialogInterface.OnCancelListener() {
                            // Dismissing the rationale with Back or an outside tap denies the
                            // origin, like Cancel.
                            public void onCancel(DialogInterface dialog) {
                                Custompage923457.this.pendingGeoCallback.invoke(Custompage923457.this.pendingGeoOrigin, false, false);
                            }
                        };
                        AlertDialog.Builder builder = (new AlertDialog.Builder(Custompage923457.this)).setMessage(message);
                        builder.setPositiveButton(android.R.string.ok, listener);
                        builder.setNegativeButton(android.R.string.cancel, listener);
                        builder.setOnCancelListener(dialogCancelListener);
                        AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            } else {
                // With geolocation off every origin is denied, and the denial is not remembered.
                callback.invoke(origin, false, false);
            }

        }
    }
}
