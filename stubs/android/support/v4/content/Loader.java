// Stand-in for the support library's Loader: produces data and hands each result to the callbacks that started it.
package android.support.v4.content;

import android.support.v4.app.LoaderManager;

public abstract class Loader<D> {
    private int id;
    private LoaderManager.LoaderCallbacks<D> callbacks;

    /** The id the loader was created for. */
    public int getId() {
        return id;
    }

    /** Starts (or restarts) loading under the id; results go to callbacks until stopLoading. */
    public void startLoading(int id, LoaderManager.LoaderCallbacks<D> callbacks) {
        this.id = id;
        this.callbacks = callbacks;
        onStartLoading();
    }

    public void stopLoading() {
        callbacks = null;
        onStopLoading();
    }

    protected void deliverResult(D data) {
        if (callbacks != null) {
            callbacks.onLoadFinished(this, data);
        }
    }

    protected abstract void onStartLoading();

    protected abstract void onStopLoading();
}
