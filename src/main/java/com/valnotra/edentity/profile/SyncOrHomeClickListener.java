package com.valnotra.edentity.profile;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.files.NetworkUtils;
import com.valnotra.edentity.sync.ContactSyncTask;

/**
 * Starts a contact sync when a connection exists; otherwise leaves for HomeActivity.
 */
final class SyncOrHomeClickListener implements View.OnClickListener {
	final ProfileSixFragment fragment;

	SyncOrHomeClickListener(ProfileSixFragment pSixFragment) {
		this.fragment = pSixFragment;
	}

	@Override
	public void onClick(View arg0) {
		// Get the app key just in case we need it
		SharedPreferences prefs = fragment.context.getSharedPreferences(
				AppConstants.PREFS_NAME, 0);
		// Null when no key has been stored; it is passed to the sync task unchanged.
		String appKey = prefs.getString(AppConstants.APP_KEY, null);

		// If we have no internet connection, return to the HomeActivity
		if (!NetworkUtils.isConnected(fragment.context)) {
			Intent i = new Intent(fragment.getActivity(), HomeActivity.class);
			fragment.startActivity(i);
			// Finishing the host activity keeps it off the back stack once HomeActivity opens.
			fragment.getActivity().finish();
		} else {
			// Show the updating layout
			fragment.updatingLayout.setVisibility(View.VISIBLE);

			// Call the ContactSyncTask
			ContactSyncTask cst = new ContactSyncTask(fragment.getActivity(),
					fragment.context, appKey);
			// The updating layout stays visible, since nothing here hides it again.
			cst.execute();
		}
	}
}
