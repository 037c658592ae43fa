package com.mivorio.dev682265.app1021962;

/**
 * A small free list of reusable objects: acquire() takes one (or makes a new one), release()
 * resets it and keeps it for the next acquire().
 */
public abstract class ObjectPool {
    private Object[] free;
    private int count;

    protected abstract Object createInstance();

    protected abstract void resetInstance(Object instance);

    protected abstract Object[] createArray(int size);

    public Object acquire() {
        if (count == 0) {
            return createInstance();
        }
        final Object instance = free[--count];
        free[count] = null;
        return instance;
    }

    public void release(Object instance) {
        resetInstance(instance);
        if (free == null) {
            free = createArray(8);
        }
        if (count < free.length) {
            free[count++] = instance;
        }
    }
}
