// Stand-in for the support library's RecyclerView: a frame holding a framework GridView whose rows come from a
// RecyclerView.Adapter through a BaseAdapter bridge. Each row is a cell holding the holder's itemView (the holder
// kept in the cell's tag, item decoration offsets as the cell's padding); GridLayoutManager sets the columns.
package android.support.v7.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;

import java.util.ArrayList;
import java.util.List;

/**
 * Every adapter change, whether a single item, a range or the whole set, rebuilds the entire grid
 * through the bridge; the library updates only the affected items and can animate them. Any layout
 * manager other than GridLayoutManager, or null, gives a single column.
 */
public class RecyclerView extends FrameLayout {
    private final GridView grid;
    private final Bridge bridge = new Bridge();
    private final List<ItemDecoration> decorations = new ArrayList<>();
    private final State state = new State();
    private final AdapterDataObserver observer = new AdapterDataObserver() {
        @Override
        public void onChanged() {
            bridge.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            bridge.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            bridge.notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            bridge.notifyDataSetChanged();
        }
    };
    private Adapter adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        grid = new GridView(context);
        grid.setSelector(android.R.color.transparent);
        grid.setAdapter(bridge);
        addView(grid, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterAdapterDataObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerAdapterDataObserver(observer);
        }
        bridge.notifyDataSetChanged();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layout) {
        grid.setNumColumns(layout instanceof GridLayoutManager ? ((GridLayoutManager) layout).spanCount : 1);
    }

    public void addItemDecoration(ItemDecoration decoration) {
        decorations.add(decoration);
        bridge.notifyDataSetChanged();
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return grid.canScrollVertically(direction);
    }

    private final class Bridge extends BaseAdapter {
        private final Rect offsets = new Rect();

        @Override
        public int getCount() {
            return adapter == null ? 0 : adapter.getItemCount();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        @SuppressWarnings("unchecked")
        public View getView(int position, View convertView, ViewGroup parent) {
            final int type = adapter.getItemViewType(position);
            FrameLayout cell = (FrameLayout) convertView;
            ViewHolder holder = cell == null ? null : (ViewHolder) cell.getTag();
            if (holder == null || holder.type != type) {
                holder = adapter.onCreateViewHolder(RecyclerView.this, type);
                holder.type = type;
                // The holder's itemView sits inside this extra FrameLayout cell rather than
                // directly in the RecyclerView as in the library. Its parent and the placement of
                // decoration offsets (applied as the cell's padding) therefore differ from the
                // library's.
                cell = new FrameLayout(getContext());
                cell.addView(holder.itemView);
                cell.setTag(holder);
            }
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            int left = 0, top = 0, right = 0, bottom = 0;
            for (ItemDecoration decoration : decorations) {
                offsets.setEmpty();
                decoration.getItemOffsets(offsets, holder.itemView, RecyclerView.this, state);
                left += offsets.left;
                top += offsets.top;
                right += offsets.right;
                bottom += offsets.bottom;
            }
            cell.setPadding(left, top, right, bottom);
            return cell;
        }
    }

    public static abstract class Adapter<VH extends ViewHolder> {
        private final List<AdapterDataObserver> observers = new ArrayList<>();

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /**
         * Registering the same observer twice adds it twice here, and removing an unregistered one
         * does nothing. The library throws IllegalStateException in both cases.
         */
        public void registerAdapterDataObserver(AdapterDataObserver observer) {
            observers.add(observer);
        }

        public void unregisterAdapterDataObserver(AdapterDataObserver observer) {
            observers.remove(observer);
        }

        public void notifyDataSetChanged() {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onChanged();
            }
        }

        public void notifyItemChanged(int position) {
            notifyItemRangeChanged(position, 1);
        }

        public void notifyItemInserted(int position) {
            notifyItemRangeInserted(position, 1);
        }

        public void notifyItemRemoved(int position) {
            notifyItemRangeRemoved(position, 1);
        }

        public void notifyItemRangeChanged(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeChanged(positionStart, itemCount);
            }
        }

        public void notifyItemRangeInserted(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeInserted(positionStart, itemCount);
            }
        }

        public void notifyItemRangeRemoved(int positionStart, int itemCount) {
            for (AdapterDataObserver observer : new ArrayList<>(observers)) {
                observer.onItemRangeRemoved(positionStart, itemCount);
            }
        }
    }

    public static abstract class ViewHolder {
        public final View itemView;
        int type;
        int position = -1;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** The position this holder was last bound to, -1 before that. */
        public int getAdapterPosition() {
            return position;
        }
    }

    public static abstract class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.setEmpty();
        }
    }

    public static class State {
    }

    public static abstract class AdapterDataObserver {
        public void onChanged() {
        }

        public void onItemRangeChanged(int positionStart, int itemCount) {
        }

        public void onItemRangeInserted(int positionStart, int itemCount) {
        }

        public void onItemRangeRemoved(int positionStart, int itemCount) {
        }
    }

    public static abstract class LayoutManager {
    }
}
