package com.valnotra.edentity.profile;

import android.view.View;

import com.valnotra.edentity.Activities.BuildProfileActivity;

final class ProfileSevenNextListener implements View.OnClickListener{
    final ProfileSevenFragment fragment;

    ProfileSevenNextListener(ProfileSevenFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // ViewPager pages count from zero, so item 5 is the sixth page (TAGS). The cast throws
        // ClassCastException for any other type.
        BuildProfileActivity parentActivity = (BuildProfileActivity) (fragment.getActivity());

        // move to next fragment
        parentActivity.viewPager.setCurrentItem(5, true);
    }
}
