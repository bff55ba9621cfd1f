// Stand-in for the support library's Loader (obfuscated name android.support.v4.b.n).
package android.support.v4.b;

public abstract class n<D> {
    /** loadInBackground: run off the main thread by the loader manager (android.support.v4.app.ax). */
    public abstract D f();
}
