/*
 * Persists the Home Address switch to home_address_public, separate from the office address
 * column, through ProfilePrivacy's database, then toasts.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class HomeAddressToggleListener implements CompoundButton.OnCheckedChangeListener {
    final ProfilePrivacy activity;

    HomeAddressToggleListener(ProfilePrivacy privacy) {
        super();
        this.activity = privacy;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // Checked writes 1 and returns before the unchecked branch, which writes 0; onCreate shows
        // 1 as checked.
        if(isChecked) {
            this.activity.database.updateProfileField("home_address_public", 1);
            Toast.makeText(this.activity.context, "Home Address is now Private", 0).show();
            return;
        }

        this.activity.database.updateProfileField("home_address_public", 0);
        Toast.makeText(this.activity.context, "Home Address is now Public", 0).show();
    }
}
