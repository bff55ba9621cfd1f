/*
 * Restarts the OTP wait and asks for a new code. It hides the resend option, animates otp_progress
 * to 100 over 120000 ms, resets timerText to "2:00", schedules a countdown tick and starts
 * OtpResendTask.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valnotra.edentity.R;

final class OtpResendClickListener implements android.view.View.OnClickListener {
    final OtpActivity activity;

    OtpResendClickListener(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.resendText.setVisibility(View.INVISIBLE);
        ((CircularProgressBar) this.activity.findViewById(R.id.otp_progress)).setProgressWithAnimation(100,120000);
        this.activity.timerText.setVisibility(View.VISIBLE);
        this.activity.timerText.setText("2:00");
        // Relies on OtpCountdownTask having reset count to 0 when the last round ended, so the new
        // round runs all 120 ticks.
        this.activity.startCountdown();
        new OtpResendTask(this.activity, (byte) 0).execute(new String[0]);
    }
}
