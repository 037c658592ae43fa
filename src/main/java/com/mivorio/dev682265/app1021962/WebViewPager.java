/*
 * A plain ViewPager with the two constructors it needs to be created from code and inflated from
 * layout XML.
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The entry pager of rss_details_main.
 */
public class WebViewPager extends ViewPager {

    public WebViewPager(Context context) {
        super(context);
    }

    public WebViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
