package com.mivorio.dev682265.app1021962;

/**
 * Interface used to provide a range start and end
 */
public interface RangeProvider<T> {
    int getRangeStart();
    int getRangeEnd();
}
