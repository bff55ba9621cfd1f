/*
 * Persists the email visibility switch. Each toggle writes 1 (checked) or 0 (unchecked) to the
 * email_public profile field through the database held by ProfilePrivacy, then toasts the new
 * state using its context.
 */
package com.valnotra.edentity.Activities.Settings;

import android.widget.CompoundButton;
import android.widget.Toast;

final class EmailListener implements CompoundButton.OnCheckedChangeListener {
	EmailListener(ProfilePrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        if (b) {
            privacy.database.updateProfileField("email_public", 1);
            Toast.makeText(privacy.context, "Email is now Private", Toast.LENGTH_SHORT).show();
        } else {
            privacy.database.updateProfileField("email_public", 0);
            Toast.makeText(privacy.context, "Email is now Public", Toast.LENGTH_SHORT).show();
        }
	}

    /**
     * Shared holder that supplies both the database and the toast context.
     */
    final ProfilePrivacy privacy;
}
