/*
 * Checks an entered OTP with the server and, on success, stores the session and moves on to the
 * first permission screen. onPreExecute shows the activity's spinner dialog. verifyOtp posts
 * email, phone, the stored token and the entered code to validate.php through the activity's
 * shared client. onPostExecute dismisses the dialog and reads the JSON reply, whose "s", "i" and
 * "p" fields decide what is saved.
 */
package com.valnotra.edentity.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valnotra.edentity.Activities.Intro.Permission01;
import com.valnotra.edentity.Misc.AppConstants;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class OtpVerifyTask extends AsyncTask {
    final OtpActivity activity;

    private OtpVerifyTask(OtpActivity activity) {
        this.activity = activity;
    }

    OtpVerifyTask(OtpActivity activity, byte accessMarker) {
        this(activity);
    }

    /**
     * params[0] must be the entered code; executing with no argument throws on the worker thread.
     */
    private String verifyOtp(String... params) {
        String status = "";
        FormBody formBody = new FormBody.Builder()
                .add("email", this.activity.email)
                .add("phone", this.activity.phone)
                .add("token", this.activity.storedCode)
                .add("otp", params[0])
                .build();

        Request request = new Request.Builder()
                .url(AppConstants.BASE_URL + "validate.php")
                .method("POST", formBody)
                .build();

        // Returns "" on an I/O failure or when result.isSuccessful() is false, so every failure
        // reaches onPostExecute as the same value.
        try {
            Response result = this.activity.helper.newCall(request).execute();
            if (result.isSuccessful()) {
                status = result.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return status;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return verifyOtp((String[]) p1);
    }

    @Override
    protected void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        this.activity.progressDialog.dismiss();
        try {
            // An empty reply from a failed request is not valid JSON, so it throws JSONException,
            // which is only logged; no toast is shown in that case.
            JSONObject resultJson = new JSONObject(result1);
            // optString yields "" for a missing key, so a reply without "s" counts as a wrong
            // code.
            if (resultJson.optString("s").equals("1")) {
                // "i" is saved as the app key and "p" as the session id; either is stored as "" if
                // absent.
                String key = resultJson.optString("i");
                String sessionId = resultJson.optString("p");
                this.activity.prefs = this.activity.getSharedPreferences(OtpActivity.prefsName, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = this.activity.prefs.edit();
                editor.putString(OtpActivity.phoneKey, this.activity.phone);
                editor.putString(OtpActivity.emailKey, this.activity.email);
                editor.putString(AppConstants.APP_KEY, key);
                editor.putString(AppConstants.SESSION_ID_KEY, sessionId);
                editor.putString(AppConstants.BACK_SAVE_KEY,"1");
                // commit writes synchronously, so all five keys are on disk before Permission01
                // starts.
                editor.commit();
                Intent permission = new Intent(this.activity, Permission01.class);
                this.activity.startActivity(permission);
                // Finishing removes the OTP screen, so back from the permission screen does not
                // return to it.
                this.activity.finish();
            } else {
                Toast.makeText(this.activity.context, "Wrong OTP!", Toast.LENGTH_LONG).show();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        // An indeterminate spinner that touching outside does not close; it stays until
        // onPostExecute dismisses it.
        this.activity.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.activity.progressDialog.setMessage("Confirming. Please wait...");
        this.activity.progressDialog.setIndeterminate(true);
        this.activity.progressDialog.setCanceledOnTouchOutside(false);
        this.activity.progressDialog.show();
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        super.onProgressUpdate((String[]) values);
    }
}
