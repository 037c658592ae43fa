package com.mivorio.dev682265.app1021962;

import com.bumptech.glide.request.Request;

/**
 * Something that holds the image request bound to it, so a rebind can drop the old one.
 */
public interface Bindable {
    Request getRequest();

    void setRequest(Request request);
}
