// Stand-in for the support library's AppCompat delegate (an unnamed type in the app's code: what
// android.support.v7.a.t.d() returns): gives the activity's action bar.
package android.support.v7.a;

import android.app.ActionBar;
import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** getSupportActionBar: the framework action bar of the window, or null when it has none */
    public a_2 a() {
        ActionBar bar = activity.getActionBar();
        return bar == null ? null : new a_2(bar);
    }

    /**
     * setSupportActionBar: the toolbar here is a plain view, so the window's framework action bar
     * stays the activity's action bar.
     */
    public void a(Toolbar toolbar) {
    }
}
