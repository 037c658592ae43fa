package com.bumptech.glide.load;

/**
 * Stand-in for Glide's Key: a cache key, given as a string.
 */
public interface c_2 {
    String a();
}
