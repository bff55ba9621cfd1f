/*
 * Handles Confirm in the registration dialog. It rechecks the network, copies the email into
 * emailValue and the phone, prefixed with the code chosen in the CCode picker, into phoneValue,
 * then calls scheduleRedirect, which later steps read these values from.
 */
package com.valnotra.edentity.Activities;

import android.content.DialogInterface;
import android.widget.Toast;

import com.hbb20.CountryCodePicker;
import com.valnotra.edentity.R;
import com.valnotra.edentity.files.NetworkUtils;

final class RegisterConfirmListener implements android.content.DialogInterface.OnClickListener {
    final RegisterClickListener listener;

    RegisterConfirmListener(RegisterClickListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface v, int which) {
        // Checked again because the connection can drop while the dialog is open.
        if (NetworkUtils.isOnline(this.listener.activity.context)) {
            this.listener.activity.emailValue = this.listener.activity.emailInput.getText().toString();
            String ccd = ((CountryCodePicker) this.listener.activity.findViewById(R.id.CCode)).getSelectedCountryCode();
            // The code is prepended as plain digits; "91" and "9876543210" give "919876543210".
            this.listener.activity.phoneValue = ccd + this.listener.activity.phoneInput.getText().toString();
            this.listener.activity.scheduleRedirect();
        }
        else
        {
            Toast.makeText(this.listener.activity, "No network available. Try again later.", Toast.LENGTH_SHORT).show();
        }
    }
}
