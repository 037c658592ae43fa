package com.mivorio.dev682265.app1021962;

import android.databinding.ViewDataBinding;
import android.view.View;

/**
 * Interface used to retrieve views from a View Data Binding
 */
public interface BindingViewProvider {

    View getItemImageViewFromBinding(ViewDataBinding binding);

    View getViewFromBinding(ViewDataBinding binding, int layout);

}
