// Stand-in for the support library's AppCompatActivity: a FragmentActivity whose delegate
// (getDelegate()) gives the framework action bar.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {
    private AppCompatDelegate delegate;

    public AppCompatDelegate getDelegate() {
        if (delegate == null) {
            delegate = new AppCompatDelegate(this);
        }
        return delegate;
    }
}
