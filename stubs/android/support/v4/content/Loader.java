// Stand-in for the support library's Loader. It also carries AsyncTaskLoader's loadInBackground,
// as every loader here loads in the background.
package android.support.v4.content;

public abstract class Loader<D> {
    /** Run off the main thread by the loader manager (android.support.v4.app.LoaderManager). */
    public abstract D loadInBackground();
}
