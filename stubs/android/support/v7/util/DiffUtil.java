// Stand-in for the support library's DiffUtil: a longest-common-subsequence diff of the two lists a
// callback describes, told to an adapter as ranges of removed, inserted and changed items.
package android.support.v7.util;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DiffUtil {
    private static final int REMOVED = 0, INSERTED = 1, CHANGED = 2;

    /** Moves are not detected: a moved item is removed and inserted. */
    public static DiffResult calculateDiff(Callback callback, boolean detectMoves) {
        final int n = callback.getOldListSize(), m = callback.getNewListSize();
        // common[i][j]: length of the longest common subsequence of old[0, i) and new[0, j)
        final int[][] common = new int[n + 1][m + 1];
        for (int i = 1; i <= n; i++) {
            for (int j = 1; j <= m; j++) {
                common[i][j] = callback.areItemsTheSame(i - 1, j - 1) ? common[i - 1][j - 1] + 1
                        : Math.max(common[i - 1][j], common[i][j - 1]);
            }
        }
        // Walks back from the ends, so each position is one in the list as it is at that step
        final List<int[]> ops = new ArrayList<>();
        int i = n, j = m;
        while (i > 0 || j > 0) {
            if (i > 0 && j > 0 && callback.areItemsTheSame(i - 1, j - 1)) {
                i--;
                j--;
                if (!callback.areContentsTheSame(i, j)) {
                    add(ops, CHANGED, i);
                }
            } else if (j > 0 && (i == 0 || common[i][j - 1] >= common[i - 1][j])) {
                j--;
                add(ops, INSERTED, i);
            } else {
                i--;
                add(ops, REMOVED, i);
            }
        }
        return new DiffResult(ops);
    }

    // Joins an operation to the previous one when they form one range
    private static void add(List<int[]> ops, int kind, int position) {
        final int[] last = ops.isEmpty() ? null : ops.get(ops.size() - 1);
        if (last != null && last[0] == kind && last[1] == position + (kind == INSERTED ? 0 : 1)) {
            last[1] = position;
            last[2]++;
        } else {
            ops.add(new int[] {kind, position, 1});
        }
    }

    public static abstract class Callback {
        public abstract int getOldListSize();

        public abstract int getNewListSize();

        public abstract boolean areItemsTheSame(int oldItemPosition, int newItemPosition);

        public abstract boolean areContentsTheSame(int oldItemPosition, int newItemPosition);
    }

    public static class DiffResult {
        // {kind, position, count}, from the end of the list to its start
        private final List<int[]> ops;

        DiffResult(List<int[]> ops) {
            this.ops = ops;
        }

        public void dispatchUpdatesTo(RecyclerView.Adapter adapter) {
            for (int[] op : ops) {
                if (op[0] == REMOVED) {
                    adapter.notifyItemRangeRemoved(op[1], op[2]);
                } else if (op[0] == INSERTED) {
                    adapter.notifyItemRangeInserted(op[1], op[2]);
                } else {
                    adapter.notifyItemRangeChanged(op[1], op[2]);
                }
            }
        }
    }
}
