// Stand-in for the support library's LoaderManager (obfuscated name android.support.v4.app.ax):
// runs a loader's background load on an AsyncTask and hands the result back on the main thread.
package android.support.v4.app;

import android.os.AsyncTask;
import android.support.v4.b.n;

public class ax {
    /** initLoader for loader id 0: each call runs a fresh load and delivers its result. */
    public void a(final ay callbacks) {
        final n<?> loader = callbacks.a_(0);
        if (loader == null) {
            throw new IllegalArgumentException("Object returned from onCreateLoader must not be null");
        }
        new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                return loader.f();
            }

            @Override
            protected void onPostExecute(Object data) {
                callbacks.a(data);
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
