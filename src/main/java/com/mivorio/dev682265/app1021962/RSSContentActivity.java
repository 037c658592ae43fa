/*
 * Entry pager screen reached from a feed list. onCreate reads the extras the list put on the
 * intent, builds the pager and adapter from subclass hooks, then starts loader 1 for the channel's
 * entries. When the cursor arrives it goes into the adapter, and the pager jumps to the tapped
 * position. The options menu adds a share item to the subclass's menu. Share sends the current
 * page's title and link, and Up relaunches the list's up intent when one was passed.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

public abstract class RSSContentActivity extends MivorioActivity implements
        ViewPager.OnPageChangeListener, LoaderManager.LoaderCallbacks {

	int selectedIndex = -1;
    String title = "";
    boolean openLinkInApp = false;
    /**
     * -1 when the intent had extras but no CHANNELID; stays 0 when there were no extras at all.
     */
    private long channelId = 0;
    /**
     * Page to show once entries load: 0 if POSITION is missing, and -1 if there were no extras at
     * all.
     */
    private int position = -1;
    /**
     * When set, onCreateLoader limits entries to those at or after the channel's stored refresh
     * date.
     */
    private boolean onlyShowFeedItems = false;
    private boolean suppressAdmob;
    private boolean suppressAds;
    /**
     * Intent for Up navigation; null when the list passed none.
     */
    private Intent upIntent;

    protected FeedPagerAdapter adapter;
	protected ViewPager pager;

    protected abstract FeedPagerAdapter createAdapter();

    protected abstract ViewPager createPager();

    protected abstract int getOptionsMenuResId();

    @Override
    protected String getActivityTitleForAnalytics() {
        return title;
    }

    @Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	public void onClick(View v) {}

    /**
     * Extras are read first because the title and the loader depend on them. The adapter is set
     * before initLoader so onLoadFinished has something to swap into.
     */
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
        if (extras != null) {
            position = extras.getInt("POSITION", 0);
            channelId = extras.getLong("CHANNELID", -1);
            title = extras.getString("FEED_LIST_ACTIVITY_TITLE");
            openLinkInApp = extras.getBoolean("OPEN_LINK_IN_APP", false);
            suppressAdmob = extras.getBoolean("SUPPRESS_ADMOB", false);
            suppressAds = extras.getBoolean("SUPPRESS_ADS", false);
            upIntent = extras.getParcelable("UP_INTENT");
            onlyShowFeedItems = extras.getBoolean("ONLY_SHOW_ITEMS_IN_FEED", false);
        }

        if (title == null) {
            title = "";
        }

        setToolbarTitle(title);
		pager = createPager();
        // Keeps two pages on each side of the current one alive.
        pager.setOffscreenPageLimit(2);
        adapter = createAdapter();
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(this);

		// Start the loader to retrieve data from the cursor
		getSupportLoaderManager().initLoader(1, null, this);

		if (!suppressAds) {
			findViewById(R.id.contentAdLayout);
			AdController.loadAds(suppressAdmob);
		}
	}

	/**
	 * Example: channelId 42 reads preference key "42". With a stored date, the query adds
	 * last_update >= that date; without one, it falls back to all entries of channel 42.
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle bundle) {
		String[] projection = new String[] {
			"_id",
			"title",
			"summary",
			"description",
	        "content",
			"link",
			"media_link",
			"pubdate",
			"_data",
			"thumb"
		};

        String where;
        String[] selectionArgs;
        String channelIdString = Long.toString(channelId);
        if (onlyShowFeedItems) {
            // Only show items updated since the refresh date stored for this channel
            SharedPreferences prefs = getSharedPreferences("com.mivorio.dev682265.app1021962.RssRefreshDates", Context.MODE_PRIVATE);
            String refreshDate = null;
            if (prefs != null) {
                refreshDate = prefs.getString(channelIdString, null);
            }

            if (refreshDate != null) {
                where = "channel_id = ?" + " AND last_update >= ?";
                selectionArgs = new String[] { channelIdString, refreshDate };
            }
            else {
                where = "channel_id = ?";
                selectionArgs = new String[] { channelIdString };
            }
        }
        else {
            where = "channel_id = ?";
            selectionArgs = new String[] { channelIdString };
        }

		return new CursorLoader(this, RssFeedContract.Entries.CONTENT_URI, projection, where, selectionArgs);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(getOptionsMenuResId(), menu);

        // Share is added in code after inflating, so it appears whichever menu resource
        // getOptionsMenuResId picks.
        MenuItem shareButton = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);

        if (shareButton != null)
        {
            // SHOW_AS_ACTION_ALWAYS keeps share on the toolbar.
            shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

            if (shareButton != null)
            {
                shareButton.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                shareButton.setIcon(R.drawable.ic_share_black_24dp);
            }

        }

        return super.onCreateOptionsMenu(menu);
    }

	@Override
	public final void onPageSelected(int position) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

    @Override
    public void onDelayedAdLoad() {
        super.onDelayedAdLoad();
        if (!suppressAds) {
            findViewById(R.id.contentAdLayout);
            AdController.loadAds(suppressAdmob);
        }
    }

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {

		Cursor cursor = (Cursor) data;

		if (loader.getId() == 1) {

			if (adapter != null) {
				adapter.swapCursor(cursor);
			}

			if (pager != null) {
				// Jumps after the swap so the page at position exists; false skips the scroll
				// animation.
				pager.setCurrentItem(position, false);
			}

		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
        adapter.swapCursor(null);
    }

	/**
	 * default is listed first, but a switch matches case labels regardless of their order.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			default: {
				return super.onOptionsItemSelected(item);
			}
            case android.R.id.home:
                // When the list screen passed an up intent, Up relaunches it; else Up goes home as
                // on the other screens.
                if (upIntent != null) {
                    IntentUtils.launch(this, upIntent);
                    return true;
                }
                return super.onOptionsItemSelected(item);
			// Share always consumes the event, even when there is no cursor or no rows and nothing
			// is sent; unlike the list's long press, it sends without a chooser.
			case R.id.share:
				int currentPageNumber = pager.getCurrentItem();
				Intent shareIntent = null;
				Cursor cursor = adapter.getCursor();
				if (currentPageNumber >= 0 && cursor != null && cursor.getCount() > 0) {

					cursor.moveToPosition(currentPageNumber);
					String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
					String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
					shareIntent = new Intent(Intent.ACTION_SEND);
			        shareIntent.setType("text/plain");
			        String shareText = String.valueOf(title);
			        if (shareText.equals("") == false) {
			        	shareText += ": ";
			        }
			        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + link);
				}
				if (shareIntent != null) {
					startActivity(shareIntent);
				}
		        return true;
		}
	}

    @Override
	public void onPause() {
		super.onPause();
	}

    @Override
	public void onResume() {
		super.onResume();
	}

    @Override
	public void onStart() {
		super.onStart();
	}

    @Override
	public void onStop() {
		super.onStop();
	}

    /**
     * Falls back from content to description to summary, skipping null or empty values, and
     * returns "" rather than null. Example: content "" and description null with summary "Hi"
     * gives "Hi"; an empty summary stays empty.
     */
    protected static String getBody(Cursor cursor) {
        String body = cursor.getString(cursor.getColumnIndexOrThrow("content"));
        if (body == null || body.equals("") == true) {
            body = cursor.getString(cursor.getColumnIndexOrThrow("description"));
        }
        if (body == null || body.equals("") == true) {
            body = cursor.getString(cursor.getColumnIndexOrThrow("summary"));
            if (body == null) {
                body = "";
            }
        }

        return body;
    }

}
