package com.mivorio.dev682265.app1021962;

import android.database.Cursor;
import android.support.v7.util.DiffUtil;

/**
 * Compares the rows of two cursors for a list diff: rows are the same item when their _id is, and
 * the same content when every column is. Each cursor is put back at the given position afterwards.
 */
public final class CursorDiffCallback extends DiffUtil.Callback {
    private final Cursor oldCursor;
    private final Cursor newCursor;
    private final int oldPosition;
    private final int newPosition;

    public CursorDiffCallback(Cursor oldCursor, Cursor newCursor, int oldPosition, int newPosition) {
        this.oldCursor = oldCursor;
        this.newCursor = newCursor;
        this.oldPosition = oldPosition;
        this.newPosition = newPosition;
    }

    @Override
    public int getOldListSize() {
        return oldCursor.getCount();
    }

    @Override
    public int getNewListSize() {
        return newCursor.getCount();
    }

    @Override
    public boolean areItemsTheSame(int oldItem, int newItem) {
        oldCursor.moveToPosition(oldItem);
        newCursor.moveToPosition(newItem);
        boolean same = oldCursor.getLong(oldCursor.getColumnIndexOrThrow("_id")) == newCursor.getLong(newCursor.getColumnIndexOrThrow("_id"));
        restore();
        return same;
    }

    @Override
    public boolean areContentsTheSame(int oldItem, int newItem) {
        oldCursor.moveToPosition(oldItem);
        newCursor.moveToPosition(newItem);
        boolean same = oldCursor.getColumnCount() == newCursor.getColumnCount();
        for (int i = 0; same && i < oldCursor.getColumnCount(); i++) {
            same = ObjectUtils.equal(oldCursor.getString(i), newCursor.getString(i));
        }
        restore();
        return same;
    }

    private void restore() {
        oldCursor.moveToPosition(oldPosition);
        newCursor.moveToPosition(newPosition);
    }
}
