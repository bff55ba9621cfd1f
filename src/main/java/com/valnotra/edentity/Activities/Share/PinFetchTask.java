/*
 * Fetches a share PIN from the server. On a background thread it reads the user id and token from
 * ChooseMode's shared preferences and posts them as a form to the getmypin endpoint under
 * BASE_URL. On the UI thread it then either shows the returned text in the PIN view and reveals
 * the internet panel, or shows a toast. An empty string passes failure from the first step to the
 * second.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotra.edentity.R;
import com.valnotra.edentity.Misc.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class PinFetchTask extends AsyncTask {
    OkHttpClient client = new OkHttpClient();
    Context context;
    String token;
    String url;
    String userId;
    final ChooseMode mode;

    public PinFetchTask(ChooseMode mode, Context context) {
        // The endpoint is fixed when the task is built, and one task instance serves one execute
        // call.
        this.url = AppConstants.BASE_URL + "getmypin.php";
        this.mode = mode;
        this.context = context;
    }

    private String fetchPin() {
        String pin = "";
        // The credentials are read fresh on every run, so a token saved after the task was created
        // is still used.
        SharedPreferences preferences = this.mode.getSharedPreferences(AppConstants.PREFS_NAME, 0);
        this.userId = preferences.getString(AppConstants.APP_KEY, null);
        this.token = preferences.getString(AppConstants.TOKEN_KEY, null);
        // The server gets the two values as the form fields "id" and "token" in a POST body.
        FormBody formBody = (new FormBody.Builder()).add("id", this.userId).add("token", this.token).build();
        Request request = (new Request.Builder()).url(this.url).method("POST", formBody).build();

        try {
            Response response = this.client.newCall(request).execute();
            if (response.isSuccessful()) {
                // The whole response body is taken as the PIN text; a reply that isn't 2xx leaves
                // the empty default.
                pin = response.body().string();
            }
        } catch (IOException e) {
            // A network failure is only printed, so fetchPin still returns "", which onPostExecute
            // treats as no PIN.
            e.printStackTrace();
        }

        return pin;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.fetchPin();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String pin = (String)result;
        super.onPostExecute(pin);
        // An empty string covers both an unsuccessful status and an IOException, because fetchPin
        // returns "" in both cases.
        if (!pin.equals("")) {
            this.mode.cardLayout.setVisibility(View.INVISIBLE);
            ((TextView)this.mode.findViewById(R.id.PinCode)).setText(pin);
            this.mode.internetHolder.setVisibility(View.VISIBLE);
        } else {
            // No PIN came back: stop and say so; tapping the tile again asks once more.
            Toast.makeText(this.context, "Could not get a PIN. Please try again.", Toast.LENGTH_LONG).show();
        }

    }
}
