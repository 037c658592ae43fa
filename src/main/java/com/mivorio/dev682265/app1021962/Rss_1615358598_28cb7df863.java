/*
 * Provides the settings for one RSS feed list screen by overriding RSSActivityBase methods. Feed
 * URL, title and theme resolve from resources carrying this class name, and paging, decoration and
 * span limits are hard-coded. In onCreate, super.onCreate runs before the swipe container is
 * looked up. That SwipeRefreshLayout is the state showRefreshing and hideRefreshing toggle, and a
 * pull on it calls refresh(true). RSSClassicContentActivity is named as the content activity.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1615358598_28cb7df863 extends RSSActivityBase {
    /**
     * Fixed at MODE_BROWSER on construction and returned directly by getTypeId.
     */
    int typeId = RSSActivityBase.Modes.MODE_BROWSER;
    private static MivorioActivity.NavigationChecker parentReachabilityChecker = new MivorioActivity.NavigationChecker();
    /**
     * Null until onCreate finds swipe_container, and still null if the layout omits it, hence the
     * checks in both refresh toggles.
     */
    private SwipeRefreshLayout swipeRefreshLayout = null;
    /**
     * Always true here, and read by both isPagingEnabled and createAdapter.
     */
    private boolean pagingEnabled = true;
	/**
	 * Static, lazily made in getItemBindingUtils, and then shared by all instances of this class.
	 */
	private static BindingViewLocatorImpl itemBindingUtils;

    @Override
    protected final int getTypeId() {
        return typeId;
    }

    @Override
    protected final String getFeedUrl() {
        return getString(R.string.Rss_1615358598_28cb7df863_rss_feed_url);
    }
    @Override
    protected final boolean isPagingEnabled() {
        return pagingEnabled;
    }
    @Override
    protected RecyclerView.Adapter createAdapter() {
        // This activity fills three constructor slots, and the pagingEnabled flag keeps the
        // adapter in step with isPagingEnabled; "16:9" is passed as a string.
        return new RssEntryAdapter(this, this, this, pagingEnabled, "16:9");
    }

    @Override
    protected final String getSourceType() {
        return "RSS";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Rss_1615358598_28cb7df863_activity_title);
    }

    @Override
    protected final void hideRefreshing() {
        // Does nothing when the swipe layout was never found or onCreate has not set it yet.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    protected final void showRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(true);
        }
    }

    @Override
    protected float getDecorationSize() {
        return 4;
    }

    @Override
    protected int getDecorationType() {
        return 1;
    }

    @Override
    protected boolean getHandleCustomWindowColor() {
        return false;
    }

	@Override
	public BindingViewLocator getItemBindingUtils() {
		if (itemBindingUtils == null) {
			itemBindingUtils = new BindingViewLocatorImpl();
		}
		return itemBindingUtils;
	}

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
        return 0;
    }

    @Override
    protected int getLayoutMaxSpansLandscape() {
        return 5;
    }

    @Override
    protected int getLayoutMaxSpansPortrait() {
        // The portrait limit of 4 matches getLayoutMinSpans, and landscape allows 5.
        return 4;
    }

    @Override
    protected float getLayoutMinSpanSize() {
        return 180;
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
	public String[] getParentClassNamesArray() {
		return getResources().getStringArray(R.array.activity_000_classes);
	}

    @Override
    protected final Class<?> getContentActivityClass() {
        return RSSClassicContentActivity.class;
    }

    @Override
    protected final Intent createSelfIntent() {
        return ActivityUtils.createHomeIntent(this, Rss_1615358598_28cb7df863.class);
    }

    @Override
    protected boolean isParentReachable() {
        return parentReachabilityChecker.isReachable(this, "material");
    }

    @Override
    public final int getThemeResId() {
        return R.style.ActivityTheme_Rss_1615358598_28cb7df863;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Base setup comes first, then the lookup, which returns null if no view has that id.
        super.onCreate(savedInstanceState);
        setToolbarTitle(R.string.Rss_1615358598_28cb7df863_activity_title);
        swipeRefreshLayout = findViewById(R.id.swipe_container);
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    refresh(true);
                }
            });
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater menuInflater = getMenuInflater();
        // Inflating before super places base-added items in the same menu; the value super returns
        // decides whether the menu shows.
        menuInflater.inflate(R.menu.rss_list_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    @Override
    protected void onRestoreInstanceState(Bundle outState) {
        // Only forwards to super, because the swipe layout is re-found in onCreate and paging is
        // constant, so no extra state exists here.
        super.onRestoreInstanceState(outState);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }
    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_main);
    }
}
