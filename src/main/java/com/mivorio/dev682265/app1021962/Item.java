package com.mivorio.dev682265.app1021962;

/**
 * Marker interface for anything shown as one row of a list.
 */
public interface Item {
}
