package com.mivorio.dev682265.app1021962;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.util.DiffUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.mivorio.dev682265.app1021962.databinding.ItemBinding;

/**
 * Shows the rows of a cursor as list items: createItem makes an item per row, bound into an
 * ItemViewHolder of the item layout. The palettes got for the rows are kept by position.
 */
public abstract class CursorRecyclerAdapter extends RecyclerView.Adapter<ItemViewHolder> {

    protected final ListItem.Style itemStyle = new ListItem.Style();
    protected final ListItem.ImageOptions imageOptions;
    protected final ListItem.TextOptions textOptions = new ListItem.TextOptions();
    protected final ListItemLayout settings;
    protected boolean diffEnabled;
    BindingViewLocator bindingLocator = new BindingViewLocatorImpl();
    private final SwatchPool swatchPool = new SwatchPool();
    private SwatchArray palettes;
    private Cursor cursor;

    /**
     * @param name the ratio of the items' images, width:height, such as "16:9"
     */
    public CursorRecyclerAdapter(ListItemLayout layout, String name) {
        this.settings = layout;
        this.imageOptions = new ListItem.ImageOptions(name);
        this.palettes = (SwatchArray) swatchPool.acquire();
        // Palettes are kept by position, so any change of the rows drops them
        swatchPool.observer = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                swatchPool.release(palettes);
                palettes = (SwatchArray) swatchPool.acquire();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                onChanged();
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                onChanged();
            }
        };
        registerAdapterDataObserver(swatchPool.observer);
    }

    public abstract ListItem createItem(Context context, Cursor cursor, int position);

    protected abstract DiffUtil.DiffResult computeDiff(Cursor oldCursor, Cursor newCursor, int oldPosition, int newPosition);

    public Cursor getCursor() {
        return cursor;
    }

    public Cursor getCursorAt(int position) {
        if (cursor == null || !cursor.moveToPosition(position)) {
            return null;
        }
        return cursor;
    }

    /**
     * Shows the new cursor's rows. With diffEnabled only the rows that differ are refreshed.
     */
    public void swapCursor(Cursor newCursor) {
        final Cursor oldCursor = cursor;
        if (newCursor == oldCursor) {
            return;
        }
        cursor = newCursor;
        if (diffEnabled && oldCursor != null && newCursor != null && !oldCursor.isClosed()) {
            computeDiff(oldCursor, newCursor, oldCursor.getPosition(), newCursor.getPosition()).dispatchUpdatesTo(this);
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return cursor == null || cursor.isClosed() ? 0 : cursor.getCount();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(ItemBinding.inflate(LayoutInflater.from(parent.getContext()), settings.layoutMode, parent));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ListItem item = createItem(holder.itemView.getContext(), getCursorAt(position), position);
        if (item != null) {
            item.bind(holder, bindingLocator, palettes);
        }
    }
}
