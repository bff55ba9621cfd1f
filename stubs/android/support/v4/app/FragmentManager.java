// Stand-in for the support library's FragmentManager: holds the fragments of one FragmentActivity,
// takes them through their lifecycle and keeps their loader managers.
package android.support.v4.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentManager {
    private final FragmentActivity activity;
    private final List<Fragment> fragments = new ArrayList<Fragment>();
    private final Map<String, LoaderManager> loaderManagers = new HashMap<String, LoaderManager>();
    private boolean started;

    FragmentManager(FragmentActivity activity) {
        this.activity = activity;
    }

    /** The loader manager of the fragment named who; made here when there is none and create is set. */
    LoaderManager getLoaderManager(String who, boolean started, boolean create) {
        LoaderManager manager = loaderManagers.get(who);
        if (manager == null && create) {
            manager = new LoaderManager();
            loaderManagers.put(who, manager);
        }
        return manager;
    }

    /**
     * Adds a fragment and takes it through attach, create, createView (in container),
     * activityCreated and, while the activity is started, start. Returns its view (may be null).
     */
    View add(Fragment fragment, ViewGroup container, String who) {
        Bundle noState = null;
        fragment.attach(this, activity, who);
        fragments.add(fragment);
        fragment.onAttach(activity);
        fragment.onCreate(noState);
        View view = fragment.onCreateView(activity.getLayoutInflater(), container, noState);
        fragment.onActivityCreated(noState);
        if (started) {
            fragment.onStart();
        }
        return view;
    }

    void dispatchStart() {
        started = true;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.onStart();
        }
    }

    void dispatchStop() {
        started = false;
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.onStop();
        }
    }

    void dispatchLowMemory() {
        for (Fragment fragment : new ArrayList<Fragment>(fragments)) {
            fragment.onLowMemory();
        }
    }
}
