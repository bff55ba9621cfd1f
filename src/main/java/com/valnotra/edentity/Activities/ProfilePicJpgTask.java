/*
 * First step of fetching a contact's profile picture. It posts the app key and primary number to
 * fetchdp.php and streams the reply into meta/<normalized number>.jpg under storagePath. A
 * non-empty body sets status "1" and deletes the .gif of that number; an empty one deletes the
 * .jpg. onPostExecute chains on: an empty result starts ProfilePicGifTask to try the GIF source,
 * while any other result starts ContactUpdateTask directly.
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

final class ProfilePicJpgTask extends AsyncTask {
    OkHttpClient client = new OkHttpClient();
    File metaDir;
    final ViewContact contact;
    String url = AppConstants.BASE_URL + "fetchdp.php";
    String userId;

    private ProfilePicJpgTask(ViewContact contact) {
        this.contact = contact;
        this.metaDir = new File(this.contact.storagePath + "meta" + File.separator);
    }

    ProfilePicJpgTask(ViewContact contact, byte accessMarker) {
        this(contact);
    }

    private String downloadProfileJpg() {
        // The app key stored under APP_KEY at OTP verification identifies the user to the server.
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
            // The body is read whatever the HTTP status; only its length decides success below.
            InputStream input = response.body().byteStream();

            // Named after the normalized primaryNumber, as the screens read it, e.g.
            // meta/5551234.jpg under storagePath.
            File dpJpg = new File(this.metaDir + "/" + PhoneUtils.normalizeNumber(this.contact.primaryNumber) + ".jpg");

            OutputStream output = new FileOutputStream(dpJpg);
            try {
                byte[] buf = new byte[1024];
                int len;
                while ((len = input.read(buf)) != -1) {
                    output.write(buf, 0, len);
                    // Set on the first chunk written, so one byte is enough for "1"; an empty body
                    // leaves status "".
                    status = "1";
                }
            } finally {
                output.close();
                input.close();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Keep only the picture format that was actually downloaded
        if (!status.equals("1")) {
            File waste = new File(this.metaDir + "/" + PhoneUtils.normalizeNumber(this.contact.primaryNumber) + ".jpg");
            waste.delete();
        } else {
            File waste = new File(this.metaDir + "/" + PhoneUtils.normalizeNumber(this.contact.primaryNumber) + ".gif");
            waste.delete();
        }

        return status;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return downloadProfileJpg();
    }

    @Override
    protected void onPostExecute(Object result) {
        String result1 = (String) result;
        super.onPostExecute(result1);
        // Length zero covers both an empty body and an IOException, since status stays "" in
        // either case.
        if (result1.length() == 0) {
            new ProfilePicGifTask(this.contact, (byte) 0).execute(new String[0]);
        } else {
            new ContactUpdateTask(this.contact, (byte) 0).execute(new String[0]);
        }
    }
}
