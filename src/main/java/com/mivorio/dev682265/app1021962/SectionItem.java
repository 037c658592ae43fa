package com.mivorio.dev682265.app1021962;

/**
 * Marker interface for section items.
 */
public interface SectionItem extends Item {
}
