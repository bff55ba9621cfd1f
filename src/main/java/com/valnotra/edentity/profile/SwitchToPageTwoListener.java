/*
 * Moves the BuildProfileActivity pager to index 2 with smooth scrolling when tapped. The cast
 * needs the host to be attached to that activity.
 */
package com.valnotra.edentity.profile;

import android.view.View;

import com.valnotra.edentity.Activities.BuildProfileActivity;

final class SwitchToPageTwoListener implements View.OnClickListener {

    final ProfileTwoFragment host;

    SwitchToPageTwoListener(ProfileTwoFragment host) {
        super();
        this.host = host;
    }

    public final void onClick(View view) {
        ((BuildProfileActivity) this.host.getActivity()).viewPager.setCurrentItem(2, true);
    }
}
