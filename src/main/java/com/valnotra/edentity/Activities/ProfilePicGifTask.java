/*
 * Second step of fetching a contact's profile picture. It posts the user's app key and the
 * contact's primary number to fetchldp.php and streams the reply into meta/<normalized number>.gif
 * under storagePath. Status "1" means at least one chunk was written; the .jpg of the same number
 * is then deleted, otherwise the .gif is. onPostExecute calls removeDpSync for the number whatever
 * the outcome and starts ContactUpdateTask only on success.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.os.AsyncTask;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.files.PhoneUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

final class ProfilePicGifTask extends AsyncTask {
    OkHttpClient client = new OkHttpClient();
    File metaDir;
    final ViewContact contact;
    String url = AppConstants.BASE_URL + "fetchldp.php";
    String userId;

    private ProfilePicGifTask(ViewContact contact) {
        this.contact = contact;
        // The directory is fixed at construction from the contact screen's storagePath.
        this.metaDir = new File(this.contact.storagePath + "meta" + File.separator);
    }

    ProfilePicGifTask(ViewContact contact, byte accessMarker) {
        this(contact);
    }

    private String downloadProfileGif() {
        // The app key saved by OtpVerifyTask under APP_KEY identifies the user; it is read afresh
        // on the worker thread.
        this.userId = this.contact.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.APP_KEY, null);

        FormBody formBody = new FormBody.Builder()
                .add("id", this.userId)
                .add("number", this.contact.primaryNumber)
                .build();

        Request request = new Request.Builder()
                .url(this.url)
                .method("POST", formBody)
                .build();

        String status = "";

        try {
            Response response = this.client.newCall(request).execute();
            // The body is streamed whatever the HTTP status, so an error page with content would
            // also be written to the file.
            InputStream input = response.body().byteStream();

            // Named after the normalized primaryNumber, as the screens read it, e.g.
            // meta/5551234.gif, alongside any JPG of the same number.
            File dpGif = new File(this.metaDir + "/" + PhoneUtils.normalizeNumber(this.contact.primaryNumber) + ".gif");

            OutputStream output = new FileOutputStream(dpGif);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                    // Set on the first chunk, so any non-empty body counts as a picture; a
                    // one-byte body still yields "1".
                    status = "1";
                }
            } finally {
                // Output is closed before input, and both close even if a read or write throws.
                output.close();
                input.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Keep only the picture format that was actually downloaded
        if (!status.equals("1")) {
            File waste = new File(this.metaDir + "/" + PhoneUtils.normalizeNumber(this.contact.primaryNumber) + ".gif");
            waste.delete();
        } else {
            File waste = new File(this.metaDir + "/" + PhoneUtils.normalizeNumber(this.contact.primaryNumber) + ".jpg");
            waste.delete();
        }

        return status;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return downloadProfileGif();
    }

    @Override
    protected void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        // The database is opened and closed around this single call, on the UI thread.
        this.contact.dbHelper.open();
        this.contact.dbHelper.removeDpSync(this.contact.primaryNumber);
        this.contact.dbHelper.close();
        if (result1.equals("1")) {
            new ContactUpdateTask(this.contact, (byte) 0).execute(new String[0]);
        }
    }
}
