/*
 * Handles Skip on the education page. It reads the user id from shared preferences at click time,
 * then hands off to either ContactSyncTask or HomeActivity.
 */
package com.valnotra.edentity.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.sync.ContactSyncTask;
import com.valnotra.edentity.files.NetworkUtils;

final class ProfileSevenSkipListener implements View.OnClickListener{
    final ProfileSevenFragment fragment;

    ProfileSevenSkipListener(ProfileSevenFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        // Read on every click rather than cached. It is null when APP_KEY holds no value, and that
        // null is passed on to ContactSyncTask.
        String userId = fragment.context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.APP_KEY, null);

        // With a network, the overlay shows and ContactSyncTask runs. Otherwise HomeActivity
        // opens directly.
        if (NetworkUtils.isNetworkAvailable(fragment.context))
        {
            fragment.updatingLayout.setVisibility(View.VISIBLE);

            new ContactSyncTask(fragment.getActivity(), fragment.context, userId).execute(new String[0]);
        }
        else{
            Intent i = new Intent(fragment.getActivity(), HomeActivity.class);
            fragment.startActivity(i);
            // finish() removes the host activity, so Back from HomeActivity does not return to the
            // profile pages.
            fragment.getActivity().finish();
        }
    }
}
