package com.valnotra.edentity.profile;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.sync.ContactSyncTask;
import com.valnotra.edentity.files.NetworkUtils;

/**
 * With a network, shows the updating overlay and starts ContactSyncTask with the userId cached in
 * onCreateView. Without one, it opens HomeActivity directly.
 */
final class ProfileOneSkipListener implements View.OnClickListener{
    final ProfileOneFragment fragment;

    ProfileOneSkipListener(ProfileOneFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        if (NetworkUtils.isNetworkAvailable(fragment.context))
        {
            fragment.updatingLayout.setVisibility(View.VISIBLE);

            new ContactSyncTask(fragment.getActivity(), fragment.context, fragment.userId).execute(new String[0]);
        }
        else{
            Intent i = new Intent(fragment.getActivity(), HomeActivity.class);
            fragment.startActivity(i);
            fragment.getActivity().finish();
        }
    }
}
