package com.mivorio.dev682265.app1021962;

/**
 * Interface that is called to see if an item matches a filter
 */
public interface ItemFilter {
    boolean accept(ItemViewHolder item);
}
