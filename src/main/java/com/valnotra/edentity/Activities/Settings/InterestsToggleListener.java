/*
 * Writes the Interests switch state into interests_public through ProfilePrivacy's shared database
 * and confirms with a short toast.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class InterestsToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    InterestsToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Toast duration 0 is LENGTH_SHORT; checked writes 1 and returns, so only one write and
        // one toast happen per flip.
        if(isChecked) {
            this.activity.database.updateProfileField("interests_public", 1);
            Toast.makeText(this.activity.context, "Interests are now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("interests_public", 0);
        Toast.makeText(this.activity.context, "Interests are now Public", 0).show();
    }
}
