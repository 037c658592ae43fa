package com.bumptech.glide.request;

/**
 * Stand-in for Glide's Request: a started load that can be cleared, after which nothing is delivered.
 */
public class Request {
    private volatile boolean cancelled;

    public void clear() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}
