/*
 * Object pool of SwatchArray instances, each created with 500 slots. Resetting nulls every slot
 * below size, from the top down, until size is 0. A reused array therefore starts empty but keeps
 * its allocated backing array.
 */
package com.mivorio.dev682265.app1021962;

import android.support.v7.widget.RecyclerView;

public final class SwatchPool extends ObjectPool {

    public RecyclerView.AdapterDataObserver observer;
    private int capacity = 500;

    @Override
    protected Object createInstance() {
        return new SwatchArray(capacity);
    }

    @Override
    protected void resetInstance(Object arg) {
        final SwatchArray target = (SwatchArray) arg;
        if (target.palettes != null) {
            // Each step decrements size before clearing that slot, so a size of 3 clears slots 2,
            // 1 and 0 and leaves size at 0.
            while (target.size > 0) {
                target.palettes[--target.size] = null;
            }
        }
    }

    @Override
    protected Object[] createArray(int size) {
        return new SwatchArray[size];
    }
}
