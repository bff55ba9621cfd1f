// Stand-in for the support library's Fragment.
// Its lifecycle is driven by the FragmentManager when a FragmentPagerAdapter adds it.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class Fragment {
    /** host: the fragment manager of the activity, set on attach */
    FragmentManager mHost;
    /** loader manager, created on first use */
    LoaderManager mLoaderManager;
    boolean mLoadersStarted;
    boolean mCheckedForLoaderManager;
    /** unique name of this fragment within its host */
    String mWho;

    private FragmentActivity activity;

    public Fragment() {
    }

    void attach(FragmentManager host, FragmentActivity activity, String who) {
        this.mHost = host;
        this.activity = activity;
        this.mWho = who;
    }

    public void onAttach(Context context) {
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    public void onLowMemory() {
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public LoaderManager getLoaderManager() {
        if (mLoaderManager != null) {
            return mLoaderManager;
        }
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        mCheckedForLoaderManager = true;
        mLoaderManager = mHost.getLoaderManager(mWho, mLoadersStarted, true);
        return mLoaderManager;
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    /** The result goes to the host activity. */
    public void startActivityForResult(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    private FragmentActivity host() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return activity;
    }
}
