// Stand-in for the support library's Toolbar (real name): a plain FrameLayout for XML layouts; the
// activity keeps the framework action bar (see android.support.v7.app.AppCompatDelegate).
package android.support.v7.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class Toolbar extends FrameLayout {
    public Toolbar(Context context) {
        super(context);
    }

    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
