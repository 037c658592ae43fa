package com.mivorio.dev682265.app1021962;

import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * A screen whose content is a list (R.id.list in rss_main) filled by the adapter of createAdapter,
 * laid out in the columns and with the decoration the subclass asks for.
 */
public abstract class MivorioRecyclerActivity extends MivorioActivity {

    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;

    protected abstract RecyclerView.Adapter createAdapter();

    protected abstract float getDecorationSize();

    protected abstract int getDecorationType();

    public abstract BindingViewLocator getItemBindingUtils();

    protected abstract int getLayoutColumns();

    protected abstract boolean getLayoutMatchNaturalSpanSize();

    protected abstract float getLayoutMaxSpanSize();

    protected abstract int getLayoutMaxSpansLandscape();

    protected abstract int getLayoutMaxSpansPortrait();

    protected abstract float getLayoutMinSpanSize();

    protected abstract int getLayoutMinSpans();

    protected abstract int getLayoutStyle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        recyclerView = findViewById(R.id.list);
        adapter = createAdapter();
        if (adapter instanceof CursorRecyclerAdapter) {
            ((CursorRecyclerAdapter) adapter).bindingLocator = getItemBindingUtils();
        }
        recyclerView.setLayoutManager(new GridLayoutManager(this, getSpanCount()));
        // Decoration type 1 spaces the items by getDecorationSize dp
        if (getDecorationType() == 1) {
            recyclerView.addItemDecoration(new SpacingItemDecoration(this, getDecorationSize()));
        }
        recyclerView.setAdapter(adapter);
    }

    /**
     * With natural span sizes, as many columns of at least getLayoutMinSpanSize dp as the width
     * holds; otherwise getLayoutColumns. Either way no fewer than getLayoutMinSpans and no more
     * than the orientation's maximum.
     */
    int getSpanCount() {
        final Configuration config = getResources().getConfiguration();
        int spans = getLayoutColumns();
        if (getLayoutMatchNaturalSpanSize() && getLayoutMinSpanSize() > 0) {
            spans = (int) (config.screenWidthDp / getLayoutMinSpanSize());
        }
        final int max = config.orientation == Configuration.ORIENTATION_LANDSCAPE ? getLayoutMaxSpansLandscape() : getLayoutMaxSpansPortrait();
        return Math.max(1, Math.min(max, Math.max(getLayoutMinSpans(), spans)));
    }

    public void swapCursor(Cursor cursor) {
        if (adapter instanceof CursorRecyclerAdapter) {
            ((CursorRecyclerAdapter) adapter).swapCursor(cursor);
        }
    }
}
