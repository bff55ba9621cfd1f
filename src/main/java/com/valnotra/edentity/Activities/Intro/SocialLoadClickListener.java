package com.valnotra.edentity.Activities.Intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.valnotra.edentity.Misc.AppConstants;

/**
 * Leaves the social step: saves the step marker "4" and moves on to Permission04, whether or not a
 * network was linked.
 */
final class SocialLoadClickListener implements View.OnClickListener {
    final Permission03 activity;

    SocialLoadClickListener(Permission03 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void onClick(View view) {
        // commit() writes synchronously, so BACK_SAVE_KEY holds "4" before Permission04 starts.
        SharedPreferences.Editor editor = activity.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit();
        editor.putString(AppConstants.BACK_SAVE_KEY, "4");
        editor.commit();

        activity.startActivity(new Intent(activity, Permission04.class));
        // Finishing removes this step, so Back from Permission04 does not return here.
        activity.finish();
    }
}
