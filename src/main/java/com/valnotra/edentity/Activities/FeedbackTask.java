/*
 * Sends the user's feedback message, with the stored app key, as a POST form to the server's
 * feedback.php endpoint, off the UI thread. doInBackground runs postFeedback. onPostExecute runs
 * back on the UI thread, and only when the body is exactly "OK" does it clear the input, show a
 * thank-you toast and finish the activity 300 ms later through FeedbackFinisher.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.widget.Toast;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public final class FeedbackTask extends AsyncTask {

    final FeedbackActivity activity;
    OkHttpClient httpClient = new OkHttpClient();
    String feedbackUrl = com.valnotra.edentity.Misc.AppConstants.BASE_URL + "feedback.php";
    Context context;

    public FeedbackTask(FeedbackActivity feedbackActivity, Context context) {
        activity = feedbackActivity;
        this.context = context;
    }

    /**
     * Returns "" when the request throws IOException or response.isSuccessful() is false. That makes
     * the "OK" check in onPostExecute fail, so the form is left as it is.
     */
    private String postFeedback() {

        String tempStringResponse = "";

        SharedPreferences prefs = activity.getSharedPreferences(com.valnotra.edentity.Misc.AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        // restoredText is null when no app key has been saved under APP_KEY.
        String restoredText = prefs.getString(com.valnotra.edentity.Misc.AppConstants.APP_KEY, null);

        FormBody _formBody = new FormBody.Builder()
                .add("id", restoredText)
                .add("message", activity.message)
                .build();

        final Request _request = new Request.Builder()
                .url(feedbackUrl)
                .method("POST", _formBody)
                .build();

        try {


            Response response = httpClient.newCall(_request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body and closes it; the failure branch closes the body
                // explicitly so the connection is released.
                tempStringResponse = response.body().string();
            } else {
                response.body().close();
            }

        } catch (IOException e) {

            e.printStackTrace();

        }

        return tempStringResponse;
    }

    @Override
    protected final Object doInBackground(Object[] aVoid) {

        return postFeedback();
    }

    @Override
    protected final void onPostExecute(Object response) {
        String res = (String)response;
        super.onPostExecute(res);

        // The comparison is exact, so a body with extra whitespace or any other text leaves the
        // form and the activity in place.
        if (res.equals("OK")) {

            activity.messageInput.setText("");

            Toast.makeText(context, "Thank you for your feedback.", Toast.LENGTH_SHORT).show();

            // The Handler is created in onPostExecute, which runs on the UI thread, so it posts to
            // the main looper.
            Handler handle = new Handler();
            handle.postDelayed(new FeedbackFinisher(this), 300);
        }

    }

    @Override
    protected final void onPreExecute() {

        super.onPreExecute();

    }
}
