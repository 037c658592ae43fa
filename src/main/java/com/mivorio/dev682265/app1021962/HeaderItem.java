package com.mivorio.dev682265.app1021962;

/**
 * Marker interface for header items.
 */
public interface HeaderItem extends Item {
}
