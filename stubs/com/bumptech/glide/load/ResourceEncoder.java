package com.bumptech.glide.load;

import com.bumptech.glide.load.engine.Resource;

/**
 * Stand-in for Glide's ResourceEncoder: an Encoder of a resource of T.
 */
public interface ResourceEncoder<T> extends Encoder<Resource<T>> {
}
