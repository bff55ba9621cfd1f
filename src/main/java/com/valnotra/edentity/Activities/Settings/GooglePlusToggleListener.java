/*
 * Handles the Google Plus switch on ProfilePrivacy, storing its state in googleplus_public and
 * confirming the change with a short toast.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class GooglePlusToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    GooglePlusToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // A checked switch writes 1, which is the only value onCreate treats as checked; unchecked
        // writes 0.
        if(isChecked) {
            this.activity.database.updateProfileField("googleplus_public", 1);
            Toast.makeText(this.activity.context, "Google Plus is now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("googleplus_public", 0);
        Toast.makeText(this.activity.context, "Google Plus is now Public", 0).show();
    }
}
