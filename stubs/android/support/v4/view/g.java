// Stand-in for the support library's MenuItemCompat (short name g): a busy menu item shows a spinning ProgressBar
// in its place and is disabled; a(item) gives it back its icon and enables it.
package android.support.v4.view;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public final class g {
    private static WeakReference<Context> menuContext = new WeakReference<>(null);

    /** The context whose options menu is being created (set by AppCompatActivity). */
    public static void setMenuContext(Context context) {
        menuContext = new WeakReference<>(context);
    }

    /** Busy on. */
    public static void b(MenuItem item) {
        final Context context = menuContext.get();
        if (context != null) {
            item.setActionView(new ProgressBar(context));
        }
        item.setEnabled(false);
    }

    /** Busy off. */
    public static void a(MenuItem item) {
        item.setActionView(null);
        item.setEnabled(true);
    }
}
