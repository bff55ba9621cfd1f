package com.valnotra.edentity.Activities.Intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Misc.AppConstants;

/**
 * Ends the setup: saves the marker "SWEETHOME", so later launches go straight home, and opens
 * HomeActivity in mode "normal".
 */
final class FinishSetupClickListener implements View.OnClickListener {
    final Permission05 activity;

    FinishSetupClickListener(Permission05 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void onClick(View view) {
        SharedPreferences.Editor editor = activity.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit();
        editor.putString(AppConstants.BACK_SAVE_KEY, "SWEETHOME");
        editor.commit();

        Intent intent = new Intent(activity, HomeActivity.class);
        intent.putExtra("mode", "normal");
        activity.startActivity(intent);
        activity.finish();
    }
}
