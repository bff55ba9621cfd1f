/*
 * When Next is tapped on the first profile page, moves the host BuildProfileActivity's ViewPager
 * to index 1, the second page, with a smooth scroll. The cast fails if another activity hosts the
 * fragment.
 */
package com.valnotra.edentity.profile;

import android.view.View;

import com.valnotra.edentity.Activities.BuildProfileActivity;

final class ProfileOneNextListener implements View.OnClickListener{
    final ProfileOneFragment fragment;

    ProfileOneNextListener(ProfileOneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        BuildProfileActivity parentActivity = (BuildProfileActivity) (fragment.getActivity());

        // move to next fragment
        parentActivity.viewPager.setCurrentItem(1, true);
    }
}
