/*
 * Chooses the next registration step by reading the token stored under TOKEN_KEY into the
 * activity's codeValue. With no token it calls scheduleRedirect again; otherwise it starts
 * RegisterTask, which needs codeValue set.
 */
package com.valnotra.edentity.Activities;

import android.widget.Toast;

import com.valnotra.edentity.Misc.AppConstants;

final class TokenCheckRunnable implements Runnable {
    final RegisterActivity activity;

    TokenCheckRunnable(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.codeValue = this.activity.prefs.getString(AppConstants.TOKEN_KEY, "");
        if (this.activity.codeValue.equals("")) {
            this.activity.scheduleRedirect();
        } else {
            try {
                new RegisterTask(this.activity, (byte) 0).execute(new String[0]);
            } catch (Exception e) {
                // Only an exception thrown while starting the task is caught here; ones raised
                // later in its callbacks are not.
                Toast.makeText(this.activity.context, "Crash", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
