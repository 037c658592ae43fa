// Stand-in for the support library's ViewPager: shows one page of its PagerAdapter at a time (the others it keeps
// alive are laid out beside it, off screen) and moves by setCurrentItem(item, smooth) or a horizontal swipe of more than 48dp.
package android.support.v4.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class ViewPager extends ViewGroup {
    private final int touchSlop;
    private final float swipeDistance;
    private SparseArray<Object> items = new SparseArray<>();
    private PagerAdapter adapter;
    private OnPageChangeListener listener;
    private int current;
    private int limit = 1;
    private boolean dragging;
    private float downX, downY;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        swipeDistance = 48 * getResources().getDisplayMetrics().density;
    }

    /** Pages kept alive on each side of the current one. */
    public void setOffscreenPageLimit(int limit) {
        this.limit = Math.max(1, limit);
        populate();
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.observer = null;
            for (int i = 0; i < items.size(); i++) {
                this.adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            }
            items.clear();
        }
        this.adapter = adapter;
        current = 0;
        if (adapter != null) {
            // Unlike the support library's ViewPager, this stub reports page 0 to the listener as
            // selected whenever an adapter is set.
            adapter.observer = this::dataSetChanged;
            populate();
            if (listener != null) {
                listener.onPageSelected(0);
            }
        }
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        this.listener = listener;
    }

    public int getCurrentItem() {
        return current;
    }

    /** Shows the page at item (kept within the adapter's pages). */
    public void setCurrentItem(int item, boolean smooth) {
        // The smooth argument is ignored: the page changes at once, with no scroll animation and
        // no settling state reported, unlike the support library's ViewPager.
        if (adapter == null) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        final boolean changed = item != current;
        current = item;
        populate();
        if (changed && listener != null) {
            listener.onPageSelected(item);
            listener.onPageScrolled(item, 0f, 0);
        }
    }

    // Keeps the pages within the limit around the current one, destroying the others
    private void populate() {
        if (adapter == null) {
            return;
        }
        final int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            final int position = items.keyAt(i);
            if (position >= count || Math.abs(position - current) > limit) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = Math.max(0, current - limit); position <= Math.min(count - 1, current + limit); position++) {
            if (items.indexOfKey(position) < 0) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        if (items.indexOfKey(current) >= 0) {
            adapter.setPrimaryItem(this, current, items.get(current));
        }
        requestLayout();
    }

    // Pages at POSITION_NONE are destroyed (and re-created by populate), moved ones follow their new position
    private void dataSetChanged() {
        final SparseArray<Object> kept = new SparseArray<>();
        for (int i = 0; i < items.size(); i++) {
            final int position = adapter.getItemPosition(items.valueAt(i));
            if (position == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
            } else {
                kept.put(position == PagerAdapter.POSITION_UNCHANGED ? items.keyAt(i) : position, items.valueAt(i));
            }
        }
        items = kept;
        setCurrentItem(current, false);
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return current;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        final int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        final int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight() - getPaddingTop() - getPaddingBottom(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(width, height);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            final int left = getPaddingLeft() + (positionOf(child) - current) * (r - l);
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return track(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        track(ev);
        return true;
    }

    // Follows a gesture (seen here or by a page); true while it is a horizontal drag
    private boolean track(MotionEvent ev) {
        final float dx = ev.getX() - downX, dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    if (listener != null) {
                        listener.onPageScrollStateChanged(1);
                    }
                }
                if (dragging && listener != null && getWidth() > 0) {
                    listener.onPageScrolled(current, Math.abs(dx) / getWidth(), (int) Math.abs(dx));
                }
                break;
            case MotionEvent.ACTION_UP:
                // A swipe turns the page only when it covers more than 48dp horizontally at
                // release; the support library's ViewPager also weighs fling velocity and how far
                // the page was dragged.
                if (Math.abs(dx) > swipeDistance && Math.abs(dx) > Math.abs(dy)) {
                    setCurrentItem(dx < 0 ? current + 1 : current - 1, true);
                }
                if (dragging && listener != null) {
                    listener.onPageScrollStateChanged(0);
                }
                dragging = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        return dragging;
    }

    /** Page change listener; the scroll state is 0 idle or 1 dragging. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
