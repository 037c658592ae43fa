// Stand-in for the support library's Loader (short name e): produces data and hands each result to the callbacks that started it.
package android.support.v4.content;

import android.support.v4.app.LoaderManager;

public abstract class e<D> {
    /** The id the loader was created for. */
    public int n;
    private LoaderManager.LoaderCallbacks<D> callbacks;

    /** Starts (or restarts) loading; results go to callbacks until stopLoading. */
    public void startLoading(LoaderManager.LoaderCallbacks<D> callbacks) {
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
