/*
 * Base for feed list screens that keeps a channel row per feed URL, decides whether to fetch the
 * feed again, and shows the channel's stored entries through a cursor loader. loadFeed inserts the
 * channel row and reads it back. It fetches when the user asked, or when last_update is blank,
 * unparseable or more than five minutes old. To fetch, it blanks last_update, registers a response
 * receiver and starts RssService; that receiver later writes the new time stamp. The receivers,
 * the refresh menu item and the progress hooks are kept in step across onCreate, onResume and
 * onPause. A tap opens an entry screen or the browser, depending on the open mode, and a long
 * press shares the entry.
 */
package com.mivorio.dev682265.app1021962;

import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;

public abstract class RSSActivityBase extends MivorioRecyclerActivity implements LoaderManager.LoaderCallbacks, RssEntryAdapter.ClickListener, RssEntryAdapter.LongClickListener {

	/**
	 * This screen's own feed URL, set in onCreate. Both receivers compare incoming URLs against it.
	 */
	private String feedUrl;
	/**
	 * Non-null only while a fetch started by loadFeed waits for its result; loadFeed does nothing
	 * while it is set, so a second fetch can't start until the response receiver or onPause clears
	 * it.
	 */
	private RSSResponseReceiver responseReceiver;
	/**
	 * Registered in onCreate and onResume and cleared in onPause; the null check in
	 * registerStartReceiver keeps it from being registered twice.
	 */
	private RSSStartReceiver startReceiver;

    /**
     * Null until onCreateOptionsMenu runs; disableRefresh and enableRefresh leave the menu alone
     * while it is null.
     */
    private MenuItem refreshItem;
    /**
     * -1 means not yet looked up; onCreate fills it once, and onItemClick uses it to get the title
     * passed to the entry screen.
     */
    int activityIndex = -1;
    /**
     * Row id of this feed's channel, parsed from the insert URI in loadFeed; it scopes the loader
     * query and the last_update writes, and stays -1 if the channel row could not be read.
     */
    private long channelId = -1;

    /**
     * Set when disableRefresh runs before the menu exists, so onCreateOptionsMenu can replay it
     * once the refresh item is known.
     */
    private boolean refreshPending;

    /**
     * Open modes returned by getOpenMode and switched on in onItemClick.
     */
    public static class ActivityType
	{
		public static final int MODE_DETAIL = 1;
        public static final int MODE_DETAIL_IN_APP = 2;
        public static final int MODE_BROWSER = 3;
        private static final int[] VALUES = new int[] { MODE_DETAIL, MODE_DETAIL_IN_APP, MODE_BROWSER };

        /**
         * Returns a copy, so callers can't change the shared array.
         */
        public static int[] values() {
            return VALUES.clone();
        }

        protected ActivityType() {
        }
    }

    public static final class Modes extends ActivityType {
    }

    /**
     * Called from both onCreate and onResume; the null check stops a second registration when both
     * run.
     */
    private void registerStartReceiver()
	{
		if (startReceiver == null)
		{
			// Register the receiver for 'feed starting' messages
			IntentFilter startIntentFilter = new IntentFilter("com.mivorio.dev682265.app1021962.intent.action.FEED_STARTING");
			startIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
			startReceiver = new RSSStartReceiver();
			registerReceiver(startReceiver, startIntentFilter);
		}
	}

	/**
	 * The defaults chain getOpenMode to getActivityType to getTypeId, which yields MODE_BROWSER
	 * unless a subclass overrides one of them.
	 */
	protected int getOpenMode() {
		return getActivityType();
	}

	protected int getActivityType() {
		return getTypeId();
	}

	protected int getTypeId() {
		return ActivityType.MODE_BROWSER;
	}

    /**
     * A negative position does nothing. Both detail modes build an intent for the entry screen,
     * with OPEN_LINK_IN_APP false or true. Browser mode opens the row's link at once and shows a
     * toast if no app can handle it; it leaves intent null, so nothing else is launched.
     */
    @Override
    public final void onItemClick(Cursor cursor, int position) {
        Intent intent = null;
        if (position >= 0) {
            final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            switch (getOpenMode()) {
                case ActivityType.MODE_DETAIL:
                    intent = new Intent(this, getListActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OPEN_LINK_IN_APP", false);
                    break;
                case ActivityType.MODE_DETAIL_IN_APP:
                    intent = new Intent(this, getListActivityClass());
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("OPEN_LINK_IN_APP", true);
                    break;
                case ActivityType.MODE_BROWSER:
                    try {
                        IntentUtils.openUrl(this, link);
                    }
                    catch (ActivityNotFoundException e) {
                        Toast.makeText(this, R.string.error_loading_url, Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }
            // These keys are the extras RSSContentActivity.onCreate reads to find the channel, the
            // starting page and the title.
            if (intent != null) {
                intent.putExtra("POSITION", position);
                intent.putExtra("CHANNELID", channelId);
                intent.putExtra("FEED_LIST_ACTIVITY_TITLE", ActivityUtils.getActivityTitle(this, activityIndex));
                intent.putExtra("SUPPRESS_ADMOB", false);
                intent.putExtra("SUPPRESS_ADS", false);
                intent.putExtra("UP_INTENT", getUpIntent());
                intent.putExtra("ONLY_SHOW_ITEMS_IN_FEED", false);
                intent.putExtra("ThemeResourceId", getThemeResourceId());
            }
        }

        if (intent != null) {
            try {
                IntentUtils.launch(this, intent);
            }
            catch (ActivityNotFoundException ex) {
            }
        }
    }

	/**
	 * Does nothing without a non-empty feedUrl or while a fetch is in flight. A user request
	 * always fetches. Otherwise it fetches only when last_update is blank or unparseable, or is
	 * more than five minutes old.
	 */
	public final void loadFeed(boolean userRequest) {
		boolean isTimeForRefresh = false;

		if (responseReceiver == null && feedUrl != null && feedUrl.equals("") == false) {
			// Ensure there's a row in the channel table for the feed URL
			ContentResolver cr = getContentResolver();
			ContentValues cv = new ContentValues();
			cv.put("title", feedUrl);
			cv.put("link", feedUrl);
			// The id in the returned URI becomes channelId, and the query below reads the row back
			// from that same URI.
			Uri uri = cr.insert(RssFeedContract.Channels.CONTENT_URI, cv);

			// Save the current date/time as a date stamp
			String currentDateStamp = DateStamp.now();

			// Check the channel's 'last updated' time
			Cursor c = cr.query(uri, null, null, null, null);
			if (c != null && c.moveToFirst()) {
				// channelId is set only when the row comes back; otherwise the loader and the
				// updates use -1.
				channelId = ContentUris.parseId(uri);
				if (userRequest == false) {
					String lastUpdateDateStamp = c.getString(c.getColumnIndexOrThrow("last_update"));
					if (lastUpdateDateStamp != null && lastUpdateDateStamp.equals("") == false) {
						Date lastUpdateTime = DateStamp.parse(lastUpdateDateStamp);
						if (lastUpdateTime != null) {
							// Add 5 minutes to the last update time
							Calendar cal = Calendar.getInstance();
							cal.setTime(lastUpdateTime);
						    cal.add(Calendar.MINUTE, 5);
						    Date nextUpdateTime = cal.getTime();

							// Get the current date/time
							Date todayDateTime = DateStamp.parse(currentDateStamp);

							if (nextUpdateTime != null && todayDateTime != null) {
								// Example: a last update at 10:00 gives a next time of 10:05. At
								// 10:04, or at exactly 10:05, compareTo is >= 0 and no fetch
								// starts; at 10:06 it is negative and a fetch starts.
								isTimeForRefresh = (nextUpdateTime.compareTo(todayDateTime) >= 0 ? false : true);
							}
							else {
								isTimeForRefresh = true;
							}
						}
						else {
							isTimeForRefresh = true;
						}
					}
					else {
						isTimeForRefresh = true;
					}
				}
				else {
					isTimeForRefresh = true;
				}
				// The cursor is closed on both paths, whether or not a row came back.
				c.close();
			} else if (c != null) {
				c.close();
			}

			// Start the service that queries the feed and updates the database with new items
			if (isTimeForRefresh) {
				// A user request skips showProgress, but the start broadcast still puts the
				// refresh item into its active state through disableRefresh.
				if (userRequest == false) {
					// Display progress indicator
					showProgress();
				}

				// The receiver is registered before the service is started, so the result
				// broadcast arrives at a listener that already exists.
				IntentFilter responseIntentFilter = new IntentFilter("com.mivorio.dev682265.app1021962.intent.action.FEED_PROCESSED");
				responseIntentFilter.addCategory(Intent.CATEGORY_DEFAULT);
				responseReceiver = new RSSResponseReceiver();
				registerReceiver(responseReceiver, responseIntentFilter);

				// Update the 'last updated date' entry in the database
				// It will be set to the current date stamp in the response receiver OnReceive method
				ContentValues channelValues = new ContentValues();
				// If this fetch never finishes, for example because onPause stops the service, the
				// next automatic loadFeed sees the blank stamp and fetches again.
				channelValues.put("last_update", "");
				cr.update(RssFeedContract.Channels.CONTENT_URI, channelValues, "_id=?", new String[] { "" + channelId });

				// RssService gets the URL and the channel id; the response receiver matches the
				// service's broadcast by its URL extra.
				Intent intent = new Intent(this, RssService.class);
				intent.putExtra("URL", feedUrl);
				intent.putExtra("CHANNEL_ID", channelId);
				intent.putExtra("MEDIA_SUPPORT", hasMediaSupport());
				intent.putExtra("REMOVE_ITEMS_NOT_IN_FEED", false);
				startService(intent);
			}
			else {
				// Only need to unregister the receiver if we don't actually go ahead and send
				// a request because the response receiver handles it when the response is received
				unregisterResponseReceiver();
			}
		}
	}

    protected abstract String getFeedUrl();

    /**
     * Ignores negative positions and shares title and link as plain text through a chooser. A
     * title of "News" gives "News: " followed by the link; an empty title leaves just the link.
     */
    @Override
	public final void onItemLongClick(Cursor cursor, int position) {
		if (position >= 0) {
	        Intent shareIntent = new Intent(Intent.ACTION_SEND);
	        shareIntent.setType("text/plain");

	        final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
	        String shareText = String.valueOf(cursor.getString(cursor.getColumnIndexOrThrow("title")));
	        if (shareText.equals("") == false) {
	        	shareText += ": ";
	        }
	        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText + link);
	        startActivity(Intent.createChooser(shareIntent, getString(R.string.share_using)));
		}
	}

    /**
     * True if any of the three feature hooks is on; all three return false here, so subclasses
     * decide. The value goes to RssService as MEDIA_SUPPORT.
     */
    protected boolean hasMediaSupport() {
        return isPullToRefreshEnabled() || isPagingEnabled() || isRefreshEnabled();
    }

    protected boolean isPullToRefreshEnabled() {
        return false;
    }

    protected boolean isPagingEnabled() {
        return false;
    }

    protected boolean isRefreshEnabled() {
        return false;
    }

	protected String getFeedType() {
		return getSourceType();
	}

	protected String getSourceType() {
		return null;
	}

	@Override
    protected String getActivityTitleForAnalytics() {
    	return getActivityTitle();
    }

	@Override
    protected String getActivityTypeForAnalytics() {
    	return getFeedType();
    }

    @Override
    protected boolean isDetailActivity() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    protected abstract String getActivityTitle();

    /**
     * showProgress and hideProgress each call a start/stop hook and a show/hide hook, all empty
     * here, for subclasses to fill in.
     */
    protected void hideProgress() {
        stopRefreshing();
        hideRefreshing();
    }

    protected void stopRefreshing() {
    }

    protected void hideRefreshing() {
    }

	protected void showProgress() {
		startRefreshing();
		showRefreshing();
	}

	protected void startRefreshing() {
	}

	protected void showRefreshing() {
	}

    /**
     * Prefers getClassicActivityClass and falls back to getContentActivityClass; both return null
     * here, so the detail modes rely on a subclass overriding one of them.
     */
    protected Class<?> getListActivityClass() {
        Class<?> classic = getClassicActivityClass();
        return classic != null ? classic : getContentActivityClass();
    }

    protected Class<?> getClassicActivityClass() {
        return null;
    }

    protected Class<?> getContentActivityClass() {
        return null;
    }

    protected int getThemeResourceId() {
        return getThemeResId();
    }

    /**
     * Sent as UP_INTENT, and RSSContentActivity relaunches it on Up when it is not null; both
     * hooks return null here.
     */
    protected Intent getUpIntent() {
        Intent upIntent = createIntent();
        return upIntent != null ? upIntent : createSelfIntent();
    }

    protected Intent createIntent() {
        return null;
    }

    protected Intent createSelfIntent() {
        return null;
    }

    /**
     * refreshFeed and refresh are both plain aliases of loadFeed.
     */
    protected final void refreshFeed(boolean userRequest) {
        loadFeed(userRequest);
    }

    protected final void refresh(boolean userRequest) {
        loadFeed(userRequest);
    }

    /**
     * Nulling the field after unregistering lets loadFeed start a new fetch, and a later call then
     * does nothing instead of unregistering twice.
     */
    protected final void unregisterResponseReceiver()
	{
		if (responseReceiver != null)
		{
			unregisterReceiver(responseReceiver);
			responseReceiver = null;
		}
	}

	/**
	 * Expanding the refresh item's action view marks a fetch as in progress; before the menu
	 * exists, only the pending flag is set.
	 */
	protected final void disableRefresh()
	{
		if (refreshItem != null)
		{
			MenuItemCompat.expandActionView(refreshItem);
			refreshPending = false;
		}
		else
		{
			refreshPending = true;
		}
	}

	/**
	 * Undoes disableRefresh by collapsing the item, hiding progress and clearing the pending flag.
	 * It also runs when nothing was disabled, because onPause calls it every time.
	 */
	protected final void enableRefresh()
	{
		if (refreshItem != null)
		{
            MenuItemCompat.collapseActionView(refreshItem);
		}
		hideProgress();
		refreshPending = false;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Order matters here. feedUrl must be read before the start receiver and loadFeed use it, and
	 * loadFeed runs before initLoader so that channelId is set when onCreateLoader builds its
	 * selection.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedUrl = getFeedUrl();
        if (activityIndex == -1)
        {
            activityIndex = ActivityUtils.getActivityIndex(this);
        }
		// Register the receiver that handles the RSS 'started' response from the RssService
		registerStartReceiver();

		// Query the RSS feed and update the database
		loadFeed(false);

		// The loader starts only for a non-empty feed URL, matching loadFeed's own guard.
		if (feedUrl != null && feedUrl.equals("") == false) {
			LoaderManager lm = getSupportLoaderManager();
			lm.initLoader(1, null, this);
		}

		findViewById(R.id.contentAdLayout);
		AdController.loadAds();
	}

	/**
	 * Selects this channel's entries; if channelId is still -1, the selection argument is "-1".
	 */
	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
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

		String where = "channel_id = ?";
		String[] selectionArgs = new String[] { Long.toString(channelId) };

		return new CursorLoader(this, RssFeedContract.Entries.CONTENT_URI, projection, where, selectionArgs);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Keeps the refresh item so disableRefresh and enableRefresh can drive it, then applies
		// any disable that arrived before the menu was built.
		refreshItem = menu.findItem(R.id.refresh);

		if (refreshPending) {
			disableRefresh();
		}
		return super.onCreateOptionsMenu(menu);
	}

	@Override
    public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		findViewById(R.id.contentAdLayout);
		AdController.loadAds();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		Cursor cursor = (Cursor) data;
		// Only loader id 1, started in onCreate, feeds the list.
		if (loader.getId() == 1) {
			swapCursor(cursor);
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// Drops the adapter's cursor when the loader's data goes away.
		swapCursor(null);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
		if (id == R.id.refresh) {
			// A user tap always fetches, skipping the five-minute check.
			loadFeed(true);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Tears down both receivers and the service. A fetch cut short here leaves last_update blank,
	 * so the loadFeed in onResume fetches again.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (startReceiver != null)
		{
			unregisterReceiver(startReceiver);
			startReceiver = null;
		}

		unregisterResponseReceiver();

		enableRefresh();

		// Stop the RSS Service from running when the activity is paused
		stopService(new Intent(this, RssService.class));
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume follows onCreate, so loadFeed runs twice on first start; the second call is
		// skipped if the first one registered a response receiver.
		registerStartReceiver();

		// Query the RSS feed and update the database
		loadFeed(false);
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	// ===========================================================
	// Inner Classes
	// ===========================================================

	public class RSSResponseReceiver extends BroadcastReceiver
	{
		/**
		 * A FEED_STARTING action disables refresh for any URL. Other broadcasts count only for
		 * this feedUrl: STARTING true disables refresh, and false ends the fetch.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			// Get the URL and state (i.e. whether it is starting or ending of the request
			// from the message and check to see if it matches the feed URL that is set on this activity.
			String url = intent.getStringExtra("URL");
			boolean starting = intent.getBooleanExtra("STARTING", false);

			if (intent.getAction().equals("com.mivorio.dev682265.app1021962.intent.action.FEED_STARTING"))
			{
				disableRefresh();
			}
			else if (url != null && url.equals(feedUrl)) {
				if (starting) {
					disableRefresh();
				}
				else {
					// When a fetch finishes, this re-enables the refresh UI and drops the receiver
					// so loadFeed may fetch again. It then stamps last_update, which is the value
					// the five-minute check in loadFeed reads.
					enableRefresh();

					// Destroy the receiver so that it no longer receives updates from the RSS service
					unregisterResponseReceiver();

					// Update the item in the database with the last update date
					String lastUpdate = DateStamp.now();
		            ContentResolver cr = getContentResolver();
		            ContentValues values = new ContentValues();
		            values.put("last_update", lastUpdate);
		            cr.update(RssFeedContract.Channels.CONTENT_URI, values, "_id=?", new String[] { "" + channelId });
				}
			}
		}
	}

	/**
	 * Receives FEED_STARTING through registerStartReceiver and disables refresh for a matching
	 * URL; unlike RSSResponseReceiver, it stays registered until onPause.
	 */
	public class RSSStartReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent) {
			// Make sure the URL matches the one that this activity uses
			String url = intent.getStringExtra("URL");
			if (url != null && url.equals(feedUrl)) {
				disableRefresh();
			}
		}
	}
}
