// Stand-in for the support library's AppCompatActivity: a framework Activity offering a support FragmentManager
// (wrapping its framework one) and one LoaderManager, whose loaders stop when the activity is destroyed.
package android.support.v7.app;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.view.MenuItemCompat;
import android.util.SparseArray;
import android.view.Menu;

public class AppCompatActivity extends Activity {
    private final SparseArray<Loader<?>> loaders = new SparseArray<>();
    private final LoaderManager loaderManager = new LoaderManager() {
        @Override
        @SuppressWarnings("unchecked")
        public <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks) {
            Loader<D> loader = (Loader<D>) loaders.get(id);
            if (loader == null) {
                loader = callbacks.onCreateLoader(id, args);
                loaders.put(id, loader);
            }
            loader.startLoading(id, callbacks);
            return loader;
        }
    };
    private FragmentManager fragmentManager;

    public FragmentManager getSupportFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = new FragmentManager(getFragmentManager());
        }
        return fragmentManager;
    }

    public LoaderManager getSupportLoaderManager() {
        return loaderManager;
    }

    @Override
    public boolean onCreatePanelMenu(int featureId, Menu menu) {
        // Menu items whose action view MenuItemCompat expands get their progress indicator from this activity
        MenuItemCompat.setMenuContext(this);
        return super.onCreatePanelMenu(featureId, menu);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (int i = 0; i < loaders.size(); i++) {
            loaders.valueAt(i).stopLoading();
        }
        loaders.clear();
    }
}
