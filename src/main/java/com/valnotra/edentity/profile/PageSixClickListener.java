package com.valnotra.edentity.profile;

import android.view.View;

import com.valnotra.edentity.Activities.BuildProfileActivity;

final class PageSixClickListener implements View.OnClickListener {
	final ProfileSixFragment fragment;

	PageSixClickListener(ProfileSixFragment pSixFragment) {
		this.fragment = pSixFragment;
	}

	/**
	 * Page index is zero-based, so 4 is the fifth page (EDUCATION); the move is animated.
	 */
	@Override
	public void onClick(View v) {
		((BuildProfileActivity)fragment.getActivity()).viewPager.setCurrentItem(4, true);
	}
}
