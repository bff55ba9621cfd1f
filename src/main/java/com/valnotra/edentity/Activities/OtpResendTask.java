package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Misc.AppConstants;

import b.aj;
import b.ap;
import b.aq;
import b.au;
import b.v;
import b.w;

import java.io.IOException;

/**
 * Asks the server to send a new OTP to the activity's phone. It uses its own client rather than
 * the activity's helper.
 */
final class OtpResendTask extends AsyncTask {
    aj client = new aj();
    final OtpActivity activity;
    String url = AppConstants.RESEND_OTP_URL;

    private OtpResendTask(OtpActivity activity) {
        this.activity = activity;
    }

    OtpResendTask(OtpActivity activity, byte accessMarker) {
        this(activity);
    }

    /**
     * Returns the response body, or "" on I/O failure or when result.a() is false.
     */
    private String requestResend() {
        String status = "";
        String phone = this.activity.phone;
        v formBody = new w()
                .a("phone", phone)
                .a();

        ap request = new aq()
                .a(this.url)
                .a("POST", formBody)
                .a();

        try {
            au result = this.client.a(request).a();
            if (result.a()) {
                status = result.g.e();
            } else {
                result.g.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return requestResend();
    }

    @Override
    protected void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        // Only the reply "k" restarts the ring. Any other reply leaves it as the click listener
        // set it.
        if (result1.equals("k")) {
            ((CircularProgressBar) this.activity.findViewById(R.id.otp_progress)).setProgressWithAnimation(100,120000);
        }
    }
}
