/*
 * Stores each flip of ProfilePrivacy's Hobbies switch in hobbies_public, using the activity's open
 * database, and shows a toast.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class HobbiesToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    HobbiesToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked gives 1 and the Private message, then returns; otherwise 0 and the Public
        // message are written.
        if(isChecked) {
            this.activity.database.updateProfileField("hobbies_public", 1);
            Toast.makeText(this.activity.context, "Hobbies are now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("hobbies_public", 0);
        Toast.makeText(this.activity.context, "Hobbies are now Public", 0).show();
    }
}
