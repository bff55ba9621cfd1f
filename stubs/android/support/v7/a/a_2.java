// Stand-in for the support library's ActionBar (obfuscated name android.support.v7.a.a_2), over the
// framework ActionBar of the activity.
package android.support.v7.a;

import android.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;

public class a_2 {
    private final ActionBar bar;

    a_2(ActionBar bar) {
        this.bar = bar;
    }

    /** show */
    public void a() {
        bar.show();
    }

    /** hide */
    public void c() {
        bar.hide();
    }

    /** setDisplayShowHomeEnabled and setDisplayShowTitleEnabled */
    public void a(boolean show) {
        bar.setDisplayShowHomeEnabled(show);
        bar.setDisplayShowTitleEnabled(show);
    }

    /** setDisplayHomeAsUpEnabled */
    public void b(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** setCustomView, filling the bar, and shows it */
    public void a(View view) {
        bar.setCustomView(view, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setDisplayShowCustomEnabled(true);
    }

    /** setElevation */
    public void a(float elevation) {
        bar.setElevation(elevation);
    }
}
