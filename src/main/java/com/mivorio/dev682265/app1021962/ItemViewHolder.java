/*
 * RecyclerView holder built around a data binding, with the binding's root as the item view. It
 * also carries a set of click listeners and the image request currently tied to the row.
 */
package com.mivorio.dev682265.app1021962;

import android.databinding.ViewDataBinding;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.util.Set;

public final class ItemViewHolder extends RecyclerView.ViewHolder implements Bindable {
    /**
     * Starts empty for each holder and stays public and mutable, so listeners are attached from
     * outside.
     */
    public Set<ItemClickListener> listeners;
    public final ViewDataBinding binding;
    /**
     * Only stored and returned here, so a recycled holder still reports its last request until
     * setRequest replaces it.
     */
    private Request request;

    public ItemViewHolder(ViewDataBinding binding) {
        super(binding.getRoot());
        listeners = new ArraySet<>();
        this.binding = binding;
        // Expose this holder as a binding variable
        binding.setVariable(49, this);
    }

    @Override
    public final Request getRequest() {
        return this.request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }
}
