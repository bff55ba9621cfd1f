/*
 * Shows or hides the contact's UserStatus indicator from a server check. fetchUserStatus posts the
 * user's app key and the contact's primary number to GET_ACTIVITY_URL on a worker thread and
 * returns the body, or "" on any failure. onPostExecute applies the result and posts a
 * UserStatusRepeater after 10000 ms, which starts the next task.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.valnotra.edentity.R;
import com.valnotra.edentity.Misc.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Polls whether the contact is shown as active. Each result schedules the next poll, which
 * UserStatusRepeater skips once the screen is destroyed.
 */
final class UserStatusTask extends AsyncTask {
    OkHttpClient client = new OkHttpClient();
    final ViewContact contact;
    String url = AppConstants.GET_ACTIVITY_URL;

    private UserStatusTask(ViewContact contact) {
        this.contact = contact;
    }

    UserStatusTask(ViewContact contact, byte accessMarker) {
        this(contact);
    }

    private String fetchUserStatus() {
        String statusValue = "";

        // The "" default means a missing app key is sent as an empty "appid".
        String id = this.contact.context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.APP_KEY, "");
        String contactNumber = this.contact.primaryNumber;
        FormBody formBody = new FormBody.Builder()
                .add("appid", id)
                .add("phone", contactNumber)
                .build();

        Request request = new Request.Builder()
                .url(url)
                .method("POST", formBody)
                .build();

        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                statusValue = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return statusValue;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return fetchUserStatus();
    }

    /**
     * Runs on the UI thread, so the Handler created at the end binds to the main looper and the
     * repeater also runs there.
     */
    @Override
    protected void onPostExecute(Object result) {
        String statusValue = (String) result;
        super.onPostExecute(statusValue);
        if (statusValue.equals("1")) {
            this.contact.findViewById(R.id.UserStatus).setVisibility(android.view.View.VISIBLE);
        } else {
            // Any other reply, including "" from a failed request, hides the indicator, so a
            // network error looks the same as an inactive contact.
            this.contact.findViewById(R.id.UserStatus).setVisibility(android.view.View.INVISIBLE);
        }
        // Poll the status again after ten seconds
        new Handler().postDelayed(new UserStatusRepeater(this), 10000);
    }
}
