// Stand-in for the support library's FragmentStatePagerAdapter: each page is a frame (with a generated id) in the
// pager holding the fragment getItem(position) gives, added and removed through the framework FragmentManager;
// only the fragment on screen (the primary one) has its options menu shown.
package android.support.v4.app;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private Fragment primary;

    public FragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /** Returns the page's fragment. */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final FrameLayout page = new FrameLayout(container.getContext());
        page.setId(View.generateViewId());
        container.addView(page);
        final Fragment fragment = getItem(position);
        fragment.setMenuVisibility(false);
        fragmentManager.manager.beginTransaction().add(page.getId(), fragment).commitNowAllowingStateLoss();
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final Fragment fragment = (Fragment) object;
        // The page's id, which the fragment forgets once removed
        final View page = container.findViewById(fragment.getId());
        fragmentManager.manager.beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        container.removeView(page);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        if (object != primary) {
            if (primary != null) {
                primary.setMenuVisibility(false);
            }
            primary = (Fragment) object;
            primary.setMenuVisibility(true);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.getId() == ((Fragment) object).getId();
    }
}
