/*
 * Downloads a Facebook profile page on a background thread, cuts an id out of its HTML and stores
 * it with dbHelper.setFblink, then hides facebookProgress on the UI thread. doInBackground runs
 * fetchPhotoId, and the page text it returns is the result passed to onPostExecute.
 */
package com.valnotra.edentity.Activities.Intro;

import android.os.AsyncTask;
import android.util.Log;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.IOException;

final class FetchProfilePhotoTask extends AsyncTask {
    final Permission03 activity;
    OkHttpClient client;
    String profileName;
    String photoId;

    public FetchProfilePhotoTask(Permission03 permission, String name) {
        super();
        this.client = new OkHttpClient();
        this.profileName = "";
        this.photoId = "";
        this.activity = permission;
        this.profileName = name;
    }

    private String fetchPhotoId() {
        String page = "";
        try {
            page = this.client.newCall(new Request.Builder().url("https://www.facebook.com/" + this.profileName).build()).execute().body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The id follows the fourth dot after the first "photo.php?" link and ends at the next '&'
        int start = page.indexOf(".", page.indexOf(".", page.indexOf(".", page.indexOf(".", page.indexOf("photo.php?") + 1) + 1) + 1) + 1);
        // Example: in photo.php?a.b.c.12345& the four dot searches land on the dot inside
        // photo.php and the three after it, so start is the last of those and the id is 12345.
        int end = page.indexOf("&", start + 1);
        try {
            this.photoId = page.substring(start + 1, end);
            Log.e("Response", this.photoId);
            this.activity.dbHelper.open();
            if (this.photoId.length() < 20) {
                this.activity.dbHelper.setFblink(this.photoId);
            }

            this.activity.dbHelper.close();
            return page;
        } catch (Exception e) {
            // A failed download leaves page as "", so start and end are both -1 and substring
            // throws, landing here before dbHelper is opened.
            return page;
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return this.fetchPhotoId();
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(((String) result));
        this.activity.facebookProgress.setVisibility(8);
    }
}
