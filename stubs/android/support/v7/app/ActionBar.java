// Stand-in for the support library's ActionBar, over the framework ActionBar of the activity.
package android.support.v7.app;

import android.view.View;
import android.view.ViewGroup;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    public void show() {
        bar.show();
    }

    public void hide() {
        bar.hide();
    }

    /** Also shows or hides the title, as the bars that put in a custom view expect. */
    public void setDisplayShowHomeEnabled(boolean showHome) {
        bar.setDisplayShowHomeEnabled(showHome);
        bar.setDisplayShowTitleEnabled(showHome);
    }

    public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
        bar.setDisplayHomeAsUpEnabled(showHomeAsUp);
    }

    /** Fills the bar with view and shows it. */
    public void setCustomView(View view) {
        bar.setCustomView(view, new android.app.ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        bar.setDisplayShowCustomEnabled(true);
    }

    public void setElevation(float elevation) {
        bar.setElevation(elevation);
    }
}
