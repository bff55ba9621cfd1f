/*
 * Fetches a company logo by the name stored in the profile, caches it as a PNG under the host's
 * orgDirectory and shows it in logoImage. ProfileTwoFragment starts this task only when no cached
 * file exists. The background step records the requested name in companyDomain so that
 * onPostExecute can name the saved file.
 */
package com.valnotra.edentity.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class LogoDownloadTask extends AsyncTask<String, Void, Bitmap> {

    /**
     * Written on the background thread in decodeLogo and read later on the UI thread in
     * onPostExecute.
     */
    String companyDomain = "";

    final ProfileTwoFragment host;

    LogoDownloadTask(ProfileTwoFragment host) {
        super();
        this.host = host;
    }

    private Bitmap decodeLogo(String... strings) {
        Bitmap logo = null;
        // The name is appended to the base URL unencoded. With a null argument, string
        // concatenation gives the segment and file name "null".
        this.companyDomain = strings[0];
        try {
            String baseUrl = "https://logo.clearbit.com/";
            URL u = new URL(baseUrl + strings[0]);
            InputStream is = u.openStream();

            // A cancelled task skips decoding and returns null, and onPostExecute then does
            // nothing.
            if (!this.isCancelled()) {
                logo = BitmapFactory.decodeStream(is);
            }
            is.close();
        } catch (Exception e) {
        }

        return logo;
    }

    protected final Bitmap doInBackground(String[] strings) {
        return this.decodeLogo(strings);
    }

    protected final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A null bitmap covers network errors, undecodable data and cancellation alike. Nothing is
        // written or shown for it.
        if (bitmap != null) {

            try {
                File direct = new File(this.host.orgDirectory);
                if (!direct.exists()) {
                    // mkdirs also creates every missing parent of the cache folder.
                    direct.mkdirs();
                }
                File file = new File(direct, this.companyDomain + ".png");
                FileOutputStream out = new FileOutputStream(file);

                // PNG is lossless, so the quality value 100 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

                out.flush();
                out.close();
                // The logo is shown only after the file is written. A write error leaves logoImage
                // as it was.
                this.host.logoImage.setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
