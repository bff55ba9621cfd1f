/*
 * Background task that posts the saved app key and the contact's primaryNumber to the
 * picture-status URL. On the UI thread it then stores the ViewContact's dpSync marker for that
 * number and reloads the profile image. The server reply is read but not inspected in
 * onPostExecute, so dpSync must already be set on the ViewContact before this runs.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.os.AsyncTask;

import com.valnotra.edentity.Misc.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

final class ContactUpdateTask extends AsyncTask {
    String userId;
    OkHttpClient httpClient;
    String url;
    final ViewContact contact;

    private ContactUpdateTask(ViewContact viewContact) {
        this.httpClient = new OkHttpClient();
        this.url = AppConstants.UPDATE_DP_STATUS_URL;
        this.contact = viewContact;
    }

    /**
     * The byte parameter is unused; it only gives this package-visible constructor a signature
     * distinct from the private one.
     */
    ContactUpdateTask(ViewContact viewContact, byte ignored) {
        this(viewContact);
    }

    private String postRequest() {
        String r = "";
        this.userId = this.contact.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.APP_KEY, null);
        FormBody formBody = new FormBody.Builder().add("id", this.userId).add("number", this.contact.primaryNumber).build();
        Request request = new Request.Builder().url(this.url).method("POST", formBody).build();
        try {
            Response response = this.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                r = response.body().string();
            } else {
                // Closing the body of a failed response releases its connection.
                response.body().close();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return r;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.postRequest();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
        // An empty dpSync skips both the database write and the image reload.
        if (!this.contact.dpSync.equals("")) {
            this.contact.dbHelper.open();
            this.contact.dbHelper.setDpSync(this.contact.primaryNumber, this.contact.dpSync);
            this.contact.dbHelper.close();
            this.contact.loadProfileImage(this.contact.displayPictureView, this.contact.numbers, this.contact.alias);
        }
    }
}
