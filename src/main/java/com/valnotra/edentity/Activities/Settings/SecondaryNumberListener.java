/*
 * Persists the secondary number visibility switch. Each toggle writes 1 (checked) or 0 (unchecked)
 * to the secondary_number_public profile field through ProfilePrivacy's database, then toasts the
 * new state with its context.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class SecondaryNumberListener implements CompoundButton.OnCheckedChangeListener {
	SecondaryNumberListener(ProfilePrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            privacy.database.updateProfileField("secondary_number_public", 1);
            Toast.makeText(privacy.context, "Secondary Number is now Private", Toast.LENGTH_SHORT).show();
        } else {
            privacy.database.updateProfileField("secondary_number_public", 0);
            Toast.makeText(privacy.context, "Secondary Number is now Public", Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * Shared holder that supplies both the database that gets written and the context the toast
     * needs.
     */
    final ProfilePrivacy privacy;
}
