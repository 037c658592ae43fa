// Stand-in for the support library's CursorLoader: queries the ContentResolver on the main thread
// and queries again each time the content under its Uri changes; the previous cursor is closed once the new one is delivered.
package android.support.v4.content;

import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

public class CursorLoader extends Loader<Cursor> {
    private final Context context;
    private final Uri uri;
    private final String[] projection;
    private final String selection;
    private final String[] selectionArgs;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable load = this::load;
    private final ContentObserver observer = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            reload();
        }
    };
    private boolean observing;
    private Cursor cursor;

    public CursorLoader(Context context, Uri uri, String[] projection, String selection, String[] selectionArgs) {
        this.context = context;
        this.uri = uri;
        this.projection = projection;
        this.selection = selection;
        this.selectionArgs = selectionArgs;
    }

    @Override
    protected void onStartLoading() {
        if (!observing) {
            context.getContentResolver().registerContentObserver(uri, true, observer);
            observing = true;
        }
        reload();
    }

    @Override
    protected void onStopLoading() {
        handler.removeCallbacks(load);
        context.getContentResolver().unregisterContentObserver(observer);
        observing = false;
        if (cursor != null) {
            cursor.close();
            cursor = null;
        }
    }

    private void reload() {
        handler.removeCallbacks(load);
        handler.post(load);
    }

    private void load() {
        final Cursor old = cursor;
        // Unlike the support library's CursorLoader, which queries on a background thread, this
        // stub queries on the main looper and passes no sort order.
        cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        deliverResult(cursor);
        if (old != null && old != cursor) {
            old.close();
        }
    }
}
