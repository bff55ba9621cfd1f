// Stand-in for the support library's LoaderManager: runs a loader's background load on an
// AsyncTask and hands the result back on the main thread.
package android.support.v4.app;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.Loader;

public class LoaderManager {
    /** The stand-in never resets a loader, so it has no onLoaderReset. */
    public interface LoaderCallbacks<D> {
        Loader<D> onCreateLoader(int id, Bundle args);

        /** Called on the main thread with the loader's result. */
        void onLoadFinished(Loader<D> loader, D data);
    }

    /** Each call runs a fresh load and delivers its result. */
    public <D> Loader<D> initLoader(int id, Bundle args, final LoaderCallbacks<D> callback) {
        final Loader<D> loader = callback.onCreateLoader(id, args);
        if (loader == null) {
            throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
        }
        new AsyncTask<Void, Void, D>() {
            @Override
            protected D doInBackground(Void... params) {
                return loader.loadInBackground();
            }

            @Override
            protected void onPostExecute(D data) {
                callback.onLoadFinished(loader, data);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        return loader;
    }
}
