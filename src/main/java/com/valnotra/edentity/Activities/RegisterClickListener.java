/*
 * Validates the registration form on click and, only if every check passes, shows a confirmation
 * dialog whose Confirm button is handled by RegisterConfirmListener. Each failing field gets a red
 * border and the shake animation passed in. The email must be non-empty and match EmailValidator's
 * pattern; the phone must be 10 characters after one leading zero is stripped, and the device must
 * be online.
 */
package com.valnotra.edentity.Activities;

import android.app.AlertDialog;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Toast;

import com.valnotra.edentity.R;
import com.valnotra.edentity.files.EmailValidator;
import com.valnotra.edentity.files.NetworkUtils;

final class RegisterClickListener implements android.view.View.OnClickListener {
    final RegisterActivity activity;
    final Animation animation;

    RegisterClickListener(RegisterActivity activity, Animation animation) {
        this.activity = activity;
        this.animation = animation;
    }

    @Override
    public final void onClick(View v) {
        EmailValidator m = new EmailValidator();
        String email = this.activity.emailInput.getText().toString();
        m.matcher = m.pattern.matcher(email);
        boolean matches = m.matcher.matches();
        // ok starts from the email check; later checks can only turn it false, so all failing
        // fields are flagged in one pass.
        boolean ok = !(this.activity.emailInput.getText().toString().length() == 0) && matches;
        if (!ok) {
            this.activity.emailInput.setBackgroundResource(R.drawable.border_red);
            this.activity.emailInput.startAnimation(this.animation);
        }
        int indexOfZero = this.activity.phoneInput.getText().toString().indexOf("0");
        // Only a single leading zero is removed, and the field itself is rewritten; "0123456789"
        // becomes "123456789" and then fails the length check.
        if (indexOfZero == 0) {
            this.activity.phoneInput.setText(this.activity.phoneInput.getText().toString().subSequence(1, this.activity.phoneInput.getText().toString().length()));
        }
        int length = this.activity.phoneInput.getText().toString().length();
        // Only the length is checked here.
        if (length != 10) {
            ok = false;
            this.activity.phoneInput.setBackgroundResource(R.drawable.border_red);
            this.activity.phoneInput.startAnimation(this.animation);
        }
        if (!NetworkUtils.isOnline(this.activity.context)) {
            ok = false;
            Toast.makeText(this.activity, "No network available. Try again later.", Toast.LENGTH_SHORT).show();
        }
        // The "Edit" button has no listener, so it just closes the dialog and leaves the form as
        // typed.
        if (ok) {
            new AlertDialog.Builder(this.activity)
                    .setTitle("Confirm")
                    .setMessage("OTP will be sent to " + this.activity.phoneInput.getText().toString() + " and verification mail will be sent to " + this.activity.emailInput.getText().toString())
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setPositiveButton("Confirm", new RegisterConfirmListener(this))
                    .setNegativeButton("Edit", null)
                    .show();
        }
    }
}
