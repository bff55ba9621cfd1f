/*
 * Handles the Office Address switch, writing its state to office_address_public through
 * ProfilePrivacy's shared database and showing a toast.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class OfficeAddressToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    OfficeAddressToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The checked branch stores 1 and returns; the unchecked path stores 0, the value onCreate
        // shows as unchecked.
        if(isChecked) {
            this.activity.database.updateProfileField("office_address_public", 1);
            Toast.makeText(this.activity.context, "Office Address is now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("office_address_public", 0);
        Toast.makeText(this.activity.context, "Office Address is now Public", 0).show();
    }
}
