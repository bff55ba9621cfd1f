/*
 * Handles the skip tap on ProfileTwoFragment and leaves the profile flow early. When online it
 * shows the updating overlay and starts a contact sync with the stored app key. When offline it
 * opens HomeActivity and finishes the current activity.
 */
package com.valnotra.edentity.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.sync.ContactSyncTask;
import com.valnotra.edentity.files.NetworkUtils;

final class SkipClickListener implements View.OnClickListener {

    final ProfileTwoFragment host;

    SkipClickListener(ProfileTwoFragment host) {
        super();
        this.host = host;
    }

    public final void onClick(View view) {
        Context context = this.host.context;
        String prefsName = AppConstants.PREFS_NAME;
        // Mode 0 is Context.MODE_PRIVATE, the same preferences the other finishing listeners read.
        SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
        String key = AppConstants.APP_KEY;
        // appKey is null if never saved, and it is passed to ContactSyncTask as is.
        String appKey = preferences.getString(key, null);
        if (NetworkUtils.isOnline(this.host.context)) {
            // The overlay is made visible before the sync task starts.
            this.host.updatingLayout.setVisibility(View.VISIBLE);
            (new ContactSyncTask(this.host.getActivity(), this.host.context, appKey)).execute(new String[0]);
        } else {
            Intent intent = new Intent(this.host.getActivity(), HomeActivity.class);
            this.host.startActivity(intent);
            this.host.getActivity().finish();
        }

    }
}
