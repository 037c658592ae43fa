// Stand-in for the support library's MenuItemCompat: an item's expanded action view is a spinning ProgressBar shown
// in its place while the item is disabled; collapsing it gives the item back its icon and enables it.
package android.support.v4.view;

import android.content.Context;
import android.view.MenuItem;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

public final class MenuItemCompat {
    private static WeakReference<Context> menuContext = new WeakReference<>(null);

    /** The context whose options menu is being created (set by AppCompatActivity). */
    public static void setMenuContext(Context context) {
        menuContext = new WeakReference<>(context);
    }

    public static boolean expandActionView(MenuItem item) {
        final Context context = menuContext.get();
        if (context != null) {
            item.setActionView(new ProgressBar(context));
        }
        item.setEnabled(false);
        return true;
    }

    public static boolean collapseActionView(MenuItem item) {
        item.setActionView(null);
        item.setEnabled(true);
        return true;
    }
}
