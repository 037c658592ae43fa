/*
 * Gives every RecyclerView item an even margin of half the requested spacing on each side, and
 * sets the same amount as padding on the parent. For 16dp, each item gets 8dp per side, so
 * neighbours sit 16dp apart and the outer edges also get 16dp (8dp padding plus 8dp offset).
 */
package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Adds padding to the recyclerview
 */
public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int padding;

    public SpacingItemDecoration(Context context, float padding) {
        // Halved here so that two adjacent items add up to the full requested spacing.
        this.padding = DisplayUtils.dpToPx(context, padding / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Apply the padding to the parent only once
        if (parent.getPaddingLeft() != padding) {
            parent.setPadding(padding, padding, padding, padding);
            // Without this, items would be clipped at the padding edge instead of scrolling
            // through it.
            parent.setClipToPadding(false);
        }

        outRect.top = padding;
        outRect.bottom = padding;
        outRect.left = padding;
        outRect.right = padding;
    }
}
