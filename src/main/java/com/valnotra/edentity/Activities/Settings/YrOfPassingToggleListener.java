/*
 * Stores the Yr Of Passing switch in yrofpassing_public, the lowercase column string
 * ProfilePrivacy.onCreate also reads, and toasts the change.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class YrOfPassingToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    YrOfPassingToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked writes 1 and returns early; unchecked writes 0, which onCreate shows as
        // unchecked next time.
        if(isChecked) {
            this.activity.database.updateProfileField("yrofpassing_public", 1);
            Toast.makeText(this.activity.context, "Yr Of Passing is now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("yrofpassing_public", 0);
        Toast.makeText(this.activity.context, "Yr Of Passing is now Public", 0).show();
    }
}
