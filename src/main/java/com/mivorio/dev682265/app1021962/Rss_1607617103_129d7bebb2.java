/*
 * Configures one feed screen on top of RSSActivityBase: the overrides supply the feed URL and
 * title from string resources, the feed type RSS, the rss_main layout, grid and decoration values,
 * the adapter and the theme. onCreate wires the swipe container, when the layout has one, so a
 * pull calls refreshFeed(true), and startRefreshing and stopRefreshing toggle its spinner.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.MenuInflater;

public class Rss_1607617103_129d7bebb2 extends RSSActivityBase {

	/**
	 * Static, so one BindingViewLocatorImpl is built lazily by getItemBindingUtils and shared by
	 * every instance of this activity.
	 */
	private static BindingViewLocatorImpl itemBindingCache;
	
	private static MivorioActivity.NavigationChecker parentChecker = new MivorioActivity.NavigationChecker();
	
	/**
	 * Returned by isPullToRefreshEnabled and also passed to the adapter, so both see the same
	 * setting.
	 */
	private boolean pullToRefreshEnabled = true;
	
	private SwipeRefreshLayout refreshLayout;
	
	/**
	 * Returned by getActivityType; starts as browser mode and nothing in this class changes it.
	 */
	int activityType = RSSActivityBase.ActivityType.MODE_BROWSER;
	

   @Override
   protected final int getActivityType() {
      return activityType;
   }

	// For RSS
	@Override
	protected final String getFeedUrl() {
		return getString(R.string.Rss_1607617103_129d7bebb2_rss_feed_url);
	}
	
   @Override
   protected final boolean isPullToRefreshEnabled() {
      return pullToRefreshEnabled;
      }

	@Override
	protected RecyclerView.Adapter createAdapter()
	{
		return new RssEntryAdapter(this, this, this, pullToRefreshEnabled, "16:9");
	}
	
	@Override
	protected final String getFeedType()
	{
		return "RSS";
	}

	@Override
	protected final String getActivityTitle()
	{
    	return getString(R.string.Rss_1607617103_129d7bebb2_activity_title);
	}

	@Override
	protected final void stopRefreshing() {
		// Null when the layout has no swipe_container, in which case both toggles do nothing.
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(false);
		}
	}

	@Override
	protected final void startRefreshing() {
		if (refreshLayout != null) {
			refreshLayout.setRefreshing(true);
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

	@Override
	public BindingViewLocator getItemBindingUtils() {
		BindingViewLocatorImpl cache = itemBindingCache;
		if (cache == null) {
			// Created on the first call and reused afterwards, including by later instances of
			// this activity.
			cache = itemBindingCache = new BindingViewLocatorImpl();
		}
		return cache;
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
	public String[] getParentClassNamesArray() {
		// Parent class names come from the activity_000_classes array resource.
		return getResources().getStringArray(R.array.activity_000_classes);
	}

   @Override
   protected final Class<?> getClassicActivityClass() {
      return RSSClassicContentActivity.class;
   }

	@Override
	protected final Intent createIntent() {
		// The home intent targets this class itself.
		return ActivityUtils.createHomeIntent(this, Rss_1607617103_129d7bebb2.class);
	}

	@Override
	protected boolean isParentReachable() {
		// Delegates to the shared static checker with the key material.
		return parentChecker.isReachable(this, "material");
	}


   @Override
   public final int getThemeResId() {
      return R.style.ActivityTheme_Rss_1607617103_129d7bebb2;
      }

	@Override
	public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
		setToolbarTitle(R.string.Rss_1607617103_129d7bebb2_activity_title);
		// A missing swipe_container leaves refreshLayout null, so pull-to-refresh stays unwired.
		refreshLayout = findViewById(R.id.swipe_container);
		if (refreshLayout != null) {
			refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
				@Override
				public final void onRefresh() {
					Rss_1607617103_129d7bebb2.this.refreshFeed(true);
				}
			});
		}
	}

	@Override
	protected void setContentView() {
		// rss_main is the layout searched for swipe_container in onCreate.
		setContentView(R.layout.rss_main);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.rss_list_options_menu, menu);
		// Inflates the list menu, then returns whatever the base implementation returns.
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Restore UI state from the savedInstanceState.
		// This bundle has also been passed to onCreate.
		super.onRestoreInstanceState(savedInstanceState);
	}

   @Override
   public void onResume() {
      super.onResume();
   }

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) {
		// Save UI state changes to the savedInstanceState.
		// This bundle will be passed to onCreate if the process is
		// killed and restarted.
		super.onSaveInstanceState(savedInstanceState);
	}
}
