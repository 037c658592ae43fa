package com.bumptech.glide.f;

/**
 * Stand-in for Glide's Request: a started load that can be cleared, after which nothing is delivered.
 */
public class b_2 {
    private volatile boolean cleared;

    public void clear() {
        cleared = true;
    }

    public boolean isCleared() {
        return cleared;
    }
}
