/*
 * Hand-written binding for the tile layouts. inflate() inflates the given layout without attaching
 * it to the parent, and the constructor looks each view up once, so binders read fields instead of
 * searching the tree. setVariable accepts only the holder variable and returns false for any other
 * id.
 */
package com.mivorio.dev682265.app1021962.databinding;

import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivorio.dev682265.app1021962.ItemViewHolder;
import com.mivorio.dev682265.app1021962.R;

/**
 * Binding of the list tile layouts (title, subtitle, thumbnail, action and badge views).
 */
public final class ItemBinding extends ViewDataBinding {
    public final TextView title;
    public final TextView subtitle;
    public final ImageView thumbnail;
    public final ImageView action;
    public final TextView badge;
    public ItemViewHolder holder;

    private ItemBinding(View root) {
        super(root);
        // A layout lacking one of these ids leaves that field null.
        title = root.findViewById(R.id.title);
        subtitle = root.findViewById(R.id.subtitle);
        thumbnail = root.findViewById(R.id.thumbnail);
        action = root.findViewById(R.id.action);
        badge = root.findViewById(R.id.badge);
    }

    public static ItemBinding inflate(LayoutInflater inflater, int layout, ViewGroup parent) {
        return new ItemBinding(inflater.inflate(layout, parent, false));
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Variable 49 is the view holder the tile is bound to
        if (variableId == 49) {
            // A value of another type throws ClassCastException here.
            holder = (ItemViewHolder) value;
            return true;
        }
        return false;
    }
}
