// Stand-in for the support library's AppCompatActivity (obfuscated name android.support.v7.a.t):
// a FragmentActivity whose delegate (d()) gives the framework action bar.
package android.support.v7.a;

import android.support.v4.app.FragmentActivity;

public class t extends FragmentActivity {
    private AppCompatDelegate delegate;

    /** getDelegate */
    public AppCompatDelegate d() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
