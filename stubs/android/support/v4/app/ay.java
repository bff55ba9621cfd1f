// Stand-in for the support library's LoaderManager.LoaderCallbacks (obfuscated name android.support.v4.app.ay).
package android.support.v4.app;

import android.support.v4.b.n;

public interface ay {
    /** onCreateLoader */
    n<?> a_(int id);

    /** onLoadFinished, called on the main thread with the loader's result */
    void a(Object data);
}
