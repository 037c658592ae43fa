// Stand-in for the support library's PagerAdapter: supplies the pages of a ViewPager.
package android.support.v4.view;

import android.view.View;
import android.view.ViewGroup;

public abstract class PagerAdapter {
    public static final int POSITION_UNCHANGED = -1;
    public static final int POSITION_NONE = -2;
    // Set by the ViewPager showing this adapter
    Runnable observer;

    public abstract int getCount();

    /** Adds the page for the position to the container; returns the object standing for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    public abstract void destroyItem(ViewGroup container, int position, Object object);

    public abstract boolean isViewFromObject(View view, Object object);

    /** Tells which page is the one on screen. */
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
    }

    /** The new position of a page after the data changed, POSITION_UNCHANGED or POSITION_NONE (re-created). */
    public int getItemPosition(Object object) {
        return POSITION_UNCHANGED;
    }

    public void notifyDataSetChanged() {
        if (observer != null) {
            observer.run();
        }
    }
}
