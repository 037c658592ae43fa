package com.mivorio.dev682265.app1021962;

import android.view.View;

/**
 * Interface for listening to clicks on items
 */
public interface ItemClickListener {
    void onItemClick(View view, ItemViewHolder item);
}
