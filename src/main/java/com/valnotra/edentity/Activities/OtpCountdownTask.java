/*
 * One tick of the OTP countdown. Each run adds one to the activity's shared count and shows the
 * remaining 120 minus count ticks as m:ss in timerText.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class OtpCountdownTask implements Runnable {
    final OtpActivity activity;

    OtpCountdownTask(OtpActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        String sSeconds;
        this.activity.count = this.activity.count + 1;
        // With count 59, 61 remain: 61 / 60 is 1 and 61 % 60 is 1, shown as "1:01".
        int minutes = (120 - this.activity.count) / 60;
        int seconds = (120 - this.activity.count) % 60;
        if (seconds < 10) {
            sSeconds = "0" + seconds;
        } else {
            sSeconds = String.valueOf(seconds);
        }
        this.activity.timerText.setText(minutes+ ":" + sSeconds);
        // Below 120 the activity schedules the next tick. At 120 the resend option appears, the
        // timer hides and count resets for the next round.
        if (this.activity.count < 120) {
            this.activity.startCountdown();
        } else {
            this.activity.resendText.setVisibility(View.VISIBLE);
            this.activity.timerText.setVisibility(View.INVISIBLE);
            this.activity.count = 0;
        }
    }
}
