// Stand-in for the support library's Fragment (obfuscated name android.support.v4.app.t).
// Its lifecycle is driven by the FragmentManager when a pager adapter (an) adds it.
package android.support.v4.app;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class t {
    /** host: the fragment manager of the activity, set on attach */
    public FragmentManager C;
    /** loader manager, created on first use */
    public ax V;
    /** loaders started */
    public boolean W;
    /** checked for loader manager */
    public boolean X;
    /** unique name of this fragment within its host */
    public String q;

    private FragmentActivity activity;

    public t() {
    }

    void attach(FragmentManager host, FragmentActivity activity, String who) {
        this.C = host;
        this.activity = activity;
        this.q = who;
    }

    /** onAttach */
    public void a(Context context) {
    }

    /** onCreate */
    public void a(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated */
    public void c(Bundle savedInstanceState) {
    }

    /** onStart */
    public void p() {
    }

    /** onStop */
    public void r() {
    }

    /** setUserVisibleHint */
    public void b(boolean isVisibleToUser) {
    }

    public void onLowMemory() {
    }

    /** getActivity */
    public FragmentActivity g() {
        return activity;
    }

    /** getContext */
    public Context f() {
        return activity;
    }

    public void startActivity(Intent intent) {
        host().startActivity(intent);
    }

    /** startActivity */
    public void a(Intent intent) {
        host().startActivity(intent);
    }

    /** startActivityForResult (the result goes to the host activity) */
    public void a(Intent intent, int requestCode) {
        host().startActivityForResult(intent, requestCode);
    }

    private FragmentActivity host() {
        if (activity == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to Activity");
        }
        return activity;
    }
}
