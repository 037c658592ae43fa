package com.mivorio.dev682265.app1021962;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Interface that locates common views within a data binding
 */
public interface BindingViewLocator {
    View getTitleView(ViewDataBinding binding);
    View getSubtitleView(ViewDataBinding binding);
    View getThumbnailView(ViewDataBinding binding);
    View getActionView(ViewDataBinding binding);
    View getBadgeView(ViewDataBinding binding);
}
