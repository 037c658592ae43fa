package com.mivorio.dev682265.app1021962;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen: theme, content view, action bar title and Up, menu items, the navigation
 * between the top-level screens of activity_000_classes and the analytics screen view.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /** Menu group of the items that open the other top-level screens. */
    static final int NAVIGATION_GROUP = 1000;

    protected abstract void setContentView();

    /**
     * The theme to apply before the content view. The pager gets its list screen's theme through
     * the ThemeResourceId extra; without it the theme stays as it is. Public, as the framework's
     * ContextThemeWrapper declares it.
     */
    @Override
    public int getThemeResId() {
        return getIntent().getIntExtra("ThemeResourceId", super.getThemeResId());
    }

    protected boolean isToolbarEnabled() {
        return true;
    }

    protected boolean isDetailActivity() {
        return false;
    }

    protected boolean isParentReachable() {
        return false;
    }

    public String[] getParentClassNamesArray() {
        return new String[0];
    }

    protected boolean getHandleCustomWindowColor() {
        return false;
    }

    protected String getActivityTypeForAnalytics() {
        return getClass().getSimpleName();
    }

    protected String getActivityTitleForAnalytics() {
        return String.valueOf(getTitle());
    }

    public void onDelayedAdLoad() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final int theme = getThemeResId();
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        setContentView();
        if (getHandleCustomWindowColor()) {
            getWindow().setStatusBarColor(ThemeUtils.getThemeColor(this));
        }
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            if (isToolbarEnabled()) {
                actionBar.setDisplayHomeAsUpEnabled(isDetailActivity() || isParentReachable());
            } else {
                actionBar.hide();
            }
        }
    }

    protected void setToolbarTitle(int titleResId) {
        setTitle(titleResId);
    }

    protected void setToolbarTitle(String title) {
        setTitle(title);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsManager.logEvent(getActivityTypeForAnalytics(), getActivityTitleForAnalytics());
    }

    /**
     * Tints the items' icons for the dark action bar and lists the other top-level screens under
     * their titles.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        for (int i = 0; i < menu.size(); i++) {
            MenuIconTinter.tintIcon(menu.getItem(i), Color.WHITE);
        }
        final String[] classes = getParentClassNamesArray();
        final int current = ActivityUtils.getActivityIndex(this);
        for (int i = 0; i < classes.length; i++) {
            if (i != current) {
                final Intent intent = new Intent().setClassName(this, getPackageName() + "." + classes[i]);
                menu.add(NAVIGATION_GROUP, Menu.NONE, Menu.CATEGORY_SECONDARY + i, ActivityUtils.getActivityTitle(this, i)).setIntent(intent);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getGroupId() == NAVIGATION_GROUP) {
            startActivity(item.getIntent());
            return true;
        }
        return ActivityUtils.handleMenuItem(this, item) || super.onOptionsItemSelected(item);
    }

    /**
     * Tells whether a screen sits below the first top-level screen, so that Up can lead there.
     */
    public static class NavigationChecker {

        public boolean isReachable(Activity activity, String style) {
            if (!(activity instanceof MivorioActivity)) {
                return false;
            }
            final String[] parents = ((MivorioActivity) activity).getParentClassNamesArray();
            final int index = ActivityUtils.getActivityIndex(activity);
            return parents.length > 0 && index > 0;
        }
    }
}
