/*
 * Moves the BuildProfileActivity pager to index 3 with smooth scrolling when tapped. The cast
 * needs the host to be attached to that activity.
 */
package com.valnotra.edentity.profile;

import android.view.View;

import com.valnotra.edentity.Activities.BuildProfileActivity;

final class SwitchToPageThreeListener implements View.OnClickListener {
    final ProfileThreeFragment host;

    SwitchToPageThreeListener(ProfileThreeFragment host) {
        super();
        this.host = host;
    }

    public final void onClick(View view) {
        ((BuildProfileActivity) this.host.getActivity()).viewPager.setCurrentItem(3, true);
    }
}
