package com.mivorio.dev682265.app1021962;

import com.bumptech.glide.f.b_2;

/**
 * Something that holds the image request bound to it, so a rebind can drop the old one.
 */
public interface Bindable {
    b_2 getRequest();

    void setRequest(b_2 request);
}
