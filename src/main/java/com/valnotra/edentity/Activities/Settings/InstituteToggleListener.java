/*
 * Handles the Institute switch; its column is institution_public, the same string
 * ProfilePrivacy.onCreate reads, so both strings must change together.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class InstituteToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    InstituteToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked stores 1 with the Private toast; unchecked stores 0 with the Public toast.
        if(isChecked) {
            this.activity.database.updateProfileField("institution_public", 1);
            Toast.makeText(this.activity.context, "Institute is now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("institution_public", 0);
        Toast.makeText(this.activity.context, "Institute is now Public", 0).show();
    }
}
