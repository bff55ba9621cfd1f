// Stand-in for the support library's FragmentActivity (real name): an Activity that owns a
// fragment manager and passes start, stop and low memory on to its fragments.
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private final FragmentManager fragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return fragments;
    }

    @Override
    protected void onStart() {
        super.onStart();
        fragments.dispatchStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        fragments.dispatchStop();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        fragments.dispatchLowMemory();
    }
}
