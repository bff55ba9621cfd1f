/*
 * Asks the server to resend the OTP by posting the activity's phone as a form field to
 * RESEND_OTP_URL on a worker thread. requestResend returns the reply text. onPostExecute restarts
 * the otp_progress animation only when that text is exactly "k".
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Misc.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class OtpResendTask extends AsyncTask {
    /**
     * Each task builds its own client, and an instance can be executed only once.
     */
    OkHttpClient client = new OkHttpClient();
    final OtpActivity activity;
    String url = AppConstants.RESEND_OTP_URL;

    private OtpResendTask(OtpActivity activity) {
        this.activity = activity;
    }

    OtpResendTask(OtpActivity activity, byte accessMarker) {
        this(activity);
    }

    /**
     * Returns the response body, or "" on I/O failure or when result.isSuccessful() is false.
     */
    private String requestResend() {
        String status = "";
        String phone = this.activity.phone;
        FormBody formBody = new FormBody.Builder()
                .add("phone", phone)
                .build();

        Request request = new Request.Builder()
                .url(this.url)
                .method("POST", formBody)
                .build();

        try {
            Response result = this.client.newCall(request).execute();
            if (result.isSuccessful()) {
                status = result.body().string();
            } else {
                // An unsuccessful reply's body is closed without being read, so its connection is
                // released.
                result.body().close();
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
        // Any other reply, including "" from a failure, leaves the animation that the click
        // listener started as it is.
        if (result1.equals("k")) {
            ((CircularProgressBar) this.activity.findViewById(R.id.otp_progress)).setProgressWithAnimation(100,120000);
        }
    }
}
