/*
 * Keeps the fblink_public column in step with ProfilePrivacy's Facebook switch, writing on each
 * flip and showing a toast.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class FacebookToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    FacebookToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // isChecked true stores 1 and isChecked false stores 0, the same values onCreate compares
        // against 1.
        if(isChecked) {
            this.activity.database.updateProfileField("fblink_public", 1);
            Toast.makeText(this.activity.context, "Facebook is now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("fblink_public", 0);
        Toast.makeText(this.activity.context, "Facebook is now Public", 0).show();
    }
}
