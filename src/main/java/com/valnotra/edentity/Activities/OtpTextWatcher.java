/*
 * Watches the one-time code field and starts an OtpVerifyTask with the entered text as soon as it
 * is exactly six characters long.
 */
package com.valnotra.edentity.Activities;

import android.text.Editable;
import android.text.TextWatcher;

final class OtpTextWatcher implements TextWatcher {
    final OtpActivity activity;

    OtpTextWatcher(OtpActivity otpActivity) {
        activity = otpActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String otpCode = editable.toString();
        // This runs on every edit, so deleting a character and typing it again starts another
        // verification. Text that is shorter or longer than six characters starts none.
        if (otpCode.length() == 6) {
            OtpVerifyTask otpTask = new OtpVerifyTask(activity, (byte) 0);
            otpTask.execute(new String[]{editable.toString()});
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence sequence, int start, int count,
                                  int after) {
    }

    @Override
    public final void onTextChanged(CharSequence sequence, int start, int before,
                              int count) {
    }
}
