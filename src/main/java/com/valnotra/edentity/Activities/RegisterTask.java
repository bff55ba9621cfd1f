/*
 * Registers the phone number with the server and, on success, saves the entered details and opens
 * the OTP screen. On the UI thread, onPreExecute shows the progress dialog and writes a first
 * name, the primary number and the email into profile row 1 of the local database.
 * postRegistration then posts phoneValue to the activity's defaultPrefix URL through its shared
 * client, and onPostExecute parses the JSON reply. phoneValue, emailValue and codeValue must be
 * set first, as RegisterConfirmListener and TokenCheckRunnable do.
 */
package com.valnotra.edentity.Activities;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valnotra.edentity.Misc.AppConstants;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

final class RegisterTask extends AsyncTask {
    final RegisterActivity activity;

    private RegisterTask(RegisterActivity activity) {
        this.activity = activity;
    }

    RegisterTask(RegisterActivity activity, byte accessMarker) {
        this(activity);
    }

    private String postRegistration() {
        String status = "";
        FormBody formBody = new FormBody.Builder()
                .add("phone", this.activity.phoneValue)
                .build();

        Request request = new Request.Builder()
                .url(this.activity.defaultPrefix)
                .method("POST", formBody)
                .build();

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
    protected Object doInBackground(Object[] params) {
        return postRegistration();
    }

    @Override
    protected void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        // Dismissed before the reply is read, so no outcome leaves the dialog up.
        this.activity.progressDialog.dismiss();
        try {
            // "" means the request failed or result.isSuccessful() was false (see postRegistration).
            if (result1.equals("")) {
                Toast.makeText(this.activity.context, "Something went wrong! check network availability.", Toast.LENGTH_LONG).show();
            } else {
                // A non-empty body that is not JSON throws JSONException, which is only logged, so
                // no toast appears.
                JSONObject resultJson = new JSONObject(result1);
                // optString gives "" for a missing "s", so such a reply shows the generic failure
                // toast.
                if (resultJson.optString("s").equals("1")) {
                    this.activity.prefs = this.activity.getSharedPreferences(RegisterActivity.prefsName, Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = this.activity.prefs.edit();
                    // The phone is stored with its country code, as the OTP screen receives it
                    // and OtpVerifyTask stores it again.
                    editor.putString(AppConstants.PHONE_KEY, this.activity.phoneValue);
                    editor.putString(AppConstants.EMAIL_KEY, this.activity.emailInput.getText().toString());
                    // codeValue is the token TokenCheckRunnable read from TOKEN_KEY; it is written
                    // back under the same key.
                    editor.putString(AppConstants.TOKEN_KEY, this.activity.codeValue);
                    // Records when the OTP was requested, in milliseconds since the epoch.
                    editor.putLong(AppConstants.OTP_TIMER_KEY, System.currentTimeMillis());
                    // commit writes synchronously, so the keys are stored before OtpActivity
                    // starts.
                    editor.commit();
                    Intent otpActivity = new Intent(this.activity, OtpActivity.class);
                    otpActivity.putExtra("email", this.activity.emailValue);
                    otpActivity.putExtra("phone", this.activity.phoneValue);
                    otpActivity.putExtra("token", this.activity.codeValue);
                    this.activity.startActivity(otpActivity);
                    // The registration screen is finished, so back from the OTP screen does not
                    // return to it.
                    this.activity.finish();

                } else {
                    Toast.makeText(this.activity.context, "Something went wrong.", Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        this.activity.progressDialog.show();
        this.activity.db.open();
        this.activity.db.setFname(this.activity.emailValue.substring(0, this.activity.emailValue.indexOf('@')));
        ContentValues values = new ContentValues();
        values.put("primary_number", this.activity.phoneValue);
        // The primary number goes straight into the profile table, row profileid '1', through the
        // helper's database field.
        this.activity.db.database.update("profile", values, "profileid='1'", null);
        this.activity.db.setProfileSync(0);
        this.activity.db.setEmail(this.activity.emailValue);
        this.activity.db.close();
    }
}
