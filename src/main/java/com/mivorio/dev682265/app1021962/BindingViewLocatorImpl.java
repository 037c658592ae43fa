/*
 * Maps a data binding to its title, subtitle, thumbnail, action and badge views. Only ItemBinding
 * is recognised, so every getter returns the matching generated field for an ItemBinding and null
 * for any other binding type.
 */
package com.mivorio.dev682265.app1021962;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.mivorio.dev682265.app1021962.databinding.ItemBinding;

public final class BindingViewLocatorImpl implements BindingViewLocator {

    @Override
    public View getTitleView(ViewDataBinding binding) {
        // Callers must handle null, because any binding other than ItemBinding falls through to
        // the null return.
        if (binding instanceof ItemBinding) {
            return ((ItemBinding) binding).title;
        }
        return null;
    }

    @Override
    public View getSubtitleView(ViewDataBinding binding) {
        if (binding instanceof ItemBinding) {
            return ((ItemBinding) binding).subtitle;
        }
        return null;
    }

    @Override
    public View getThumbnailView(ViewDataBinding binding) {
        if (binding instanceof ItemBinding) {
            return ((ItemBinding) binding).thumbnail;
        }
        return null;
    }

    @Override
    public View getActionView(ViewDataBinding binding) {
        if (binding instanceof ItemBinding) {
            return ((ItemBinding) binding).action;
        }
        return null;
    }

    @Override
    public View getBadgeView(ViewDataBinding binding) {
        if (binding instanceof ItemBinding) {
            return ((ItemBinding) binding).badge;
        }
        return null;
    }

}
