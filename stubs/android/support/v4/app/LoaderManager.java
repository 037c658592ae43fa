// Stand-in for the support library's LoaderManager: starts an activity's loaders and hands their data to callbacks.
package android.support.v4.app;

import android.os.Bundle;
import android.support.v4.content.Loader;

public abstract class LoaderManager {

    /**
     * Creates the loader for the id on the first call (its n set to the id) and reuses it after;
     * its data reach callbacks.onLoadFinished, again each time they change.
     */
    public abstract <D> Loader<D> initLoader(int id, Bundle args, LoaderCallbacks<D> callbacks);

    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        void onLoadFinished(Loader<D> loader, D data);

        void onLoaderReset(Loader<D> loader);
    }
}
