/*
 * Sets up one feed list screen by filling in RSSActivityBase hooks with this screen's feed URL,
 * title, theme, grid numbers and adapter. In onCreate it finds the swipe container and sends a
 * pull gesture to the inherited refresh(true), while startRefreshing and stopRefreshing turn the
 * same view's spinner on and off. The refreshEnabled flag goes to both the adapter and
 * isRefreshEnabled, so the two agree. The item binding helper and the reachability checker are
 * static, so all instances of this class share them.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;

public class Rss_1615359505_b11ad13633
        extends RSSActivityBase {

    /**
     * Shared by every instance of this class; getItemBindingUtils creates it on first use and then
     * reuses it.
     */
    private static BindingViewLocatorImpl itemBindingUtils;

    /**
     * Null until onCreate finds the swipe container, and it stays null if the layout has none.
     */
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Nothing here changes it, so both the adapter and isRefreshEnabled see true.
     */
    private boolean refreshEnabled = true;

    private static MivorioActivity.NavigationChecker reachabilityChecker = new MivorioActivity.NavigationChecker();
    int activityType = RSSActivityBase.ActivityType.MODE_BROWSER;

    @Override
    protected final int getActivityType() {
        return activityType;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1615359505_b11ad13633_rss_feed_url);
    }

    @Override
    protected final boolean isRefreshEnabled() {
        return refreshEnabled;
    }

    @Override
    protected RecyclerView.Adapter createAdapter() {
        // Passes this activity in three roles, the same refreshEnabled flag and a 16:9 ratio
        // string, so the adapter's refresh setting matches isRefreshEnabled.
        return new RssEntryAdapter(this, this, this, refreshEnabled, "16:9");
    }

    @Override
    protected final String getFeedType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss_1615359505_b11ad13633_activity_title);
    }

    @Override
    protected final void stopRefreshing() {
        // The null check makes this a no-op if it is called before onCreate has found the view, or
        // on a layout without one.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void startRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected float getDecorationSize() {
        return 4.0f;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    /**
     * The grid hooks return constants: portrait's maximum of 4 spans equals the minimum of 4, and
     * only landscape, capped at 5, leaves room to vary.
     */
    @Override
    protected int getLayoutColumns() {
        return 4;
    }

    @Override
    protected boolean getLayoutMatchNaturalSpanSize() {
        return true;
    }

    @Override
    protected float getLayoutMaxSpanSize() {
        return 0.0f;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180.0f;
    }

    @Override
    protected int getLayoutMinSpans() {
        return 4;
    }

    @Override
    protected int getLayoutStyle() {
        return 0;
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1615359505_b11ad13633;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1615359505_b11ad13633_activity_title);
        // This lookup must follow super.onCreate, because findViewById returns null until a
        // content view is set.
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // A pull gesture hands off to the inherited refresh with true.
                    refresh(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The items are inflated before super is called, so the base class already sees them, and
        // its return value decides whether the menu is shown.
        getMenuInflater().inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }

    @Override
    protected final Class<?> getContentActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent createIntent() {
        // The intent targets this same class, so the home intent reopens this screen.
        return ActivityUtils.createHomeIntent(this, Rss_1615359505_b11ad13633.class);
    }

    @Override
    protected boolean isParentReachable() {
        // Asks the shared static checker, passing this activity and the fixed key "material".
        return (this.reachabilityChecker.isReachable(this, "material"));
    }

    @Override
    public String[] getParentClassNamesArray() {
        // Reads the resource array again on each call; nothing is cached.
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    public BindingViewLocator getItemBindingUtils() {
        // The first call creates the helper and later calls, from any instance, get that same
        // object.
        if (itemBindingUtils == null) {
            itemBindingUtils = new BindingViewLocatorImpl();
        }
        return itemBindingUtils;
    }

    /**
     * These three lifecycle overrides only delegate to super.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
}
