// Stand-in for the support library's AppCompatDelegate (what AppCompatActivity.getDelegate()
// returns): gives the activity's action bar.
package android.support.v7.app;

import android.app.Activity;
import android.support.v7.widget.Toolbar;

public class AppCompatDelegate {
    private final Activity activity;

    AppCompatDelegate(Activity activity) {
        this.activity = activity;
    }

    /** The framework action bar of the window, or null when it has none. */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar bar = activity.getActionBar();
        return bar == null ? null : new ActionBar(bar);
    }

    /**
     * The toolbar here is a plain view, so the window's framework action bar stays the activity's
     * action bar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
    }
}
