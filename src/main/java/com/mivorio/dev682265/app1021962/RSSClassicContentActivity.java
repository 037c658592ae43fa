/*
 * Concrete entry screen that pages through a channel's entries in the rss_details_main layout,
 * with one RSSContentFragment per cursor row. Its menu includes refresh only when links open in
 * the app and the entry on the current page has a link.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import java.util.Date;

public class RSSClassicContentActivity extends RSSContentActivity {

    @Override
    protected final FeedPagerAdapter createAdapter() {
        return new ContentAdapter(this, getSupportFragmentManager());
    }

    @Override
    protected final ViewPager createPager() {
        // Looks up the pager in the layout that setContentView() installs.
        return findViewById(R.id.pager);
    }

    /**
     * Reads the link of the entry on the current page; with no cursor or no pager, the link stays
     * empty and the no-refresh menu is used.
     */
    @Override
    protected final int getOptionsMenuResId() {
        String link = "";
        Cursor cursor = adapter.getCursor();
        if (cursor != null && pager != null)
        {
            cursor.moveToPosition(pager.getCurrentItem());
            link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
        }

        if (openLinkInApp && link.equals("") == false)
        {
            return R.menu.rss_content_options_menu;
        }
        else
        {
            return R.menu.rss_content_options_menu_no_refresh;
        }
    }

    @Override
	protected String getActivityTypeForAnalytics() {
		return "RSS Content";
	}

    @Override
	public String[] getParentClassNamesArray() {
		return new String[] {};
	}

    @Override
    protected boolean isDetailActivity() {
        return true;
    }

    @Override
	protected boolean isParentReachable() {
		return true;
	}

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.rss_details_main);
    }


    public final class ContentAdapter extends FeedPagerAdapter {

        public ContentAdapter(Context context, FragmentManager fm) {
            super(context, fm);
        }

        /**
         * Builds one page from the row the cursor is at: title, link, the body from getBody, and
         * pubdate shown relative to now. An empty or unparseable date gives an empty date string.
         */
        @Override
        public final Fragment createFragment(Cursor cursor)
        {
            final String title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            final String link = cursor.getString(cursor.getColumnIndexOrThrow("link"));
            final String body = getBody(cursor);
            String dateString = "";

            String date = cursor.getString(cursor.getColumnIndexOrThrow("pubdate"));
            if (date != null && date.equals("") == false) {
                Date miDate = DateStamp.parse(date);
                Date today = new Date();
                if (miDate != null) {
                    dateString = DateStamp.formatRelative(miDate, today);
                }
            }
            return RSSContentFragment.newInstance(title, link, body, dateString, openLinkInApp);
        }
    }
}
