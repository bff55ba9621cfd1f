/*
 * Downloads a logo image for a domain in the background and, when it decodes, caches it as a PNG
 * under storagePath/org/ and shows it in the contact screen's orgLogoView. The domain arrives as
 * the first execute argument, and downloadLogo records it in domain so that onPostExecute, on the
 * UI thread, can name the file after it. Any download or decode failure yields null, which makes
 * onPostExecute do nothing.
 */
package com.valnotra.edentity.Activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class CompanyLogoTask extends AsyncTask {
    String domain = "";
    final ViewContact contact;

    private CompanyLogoTask(ViewContact contact) {
        this.contact = contact;
    }

    CompanyLogoTask(ViewContact contact, byte accessMarker) {
        this(contact);
    }

    private Bitmap downloadLogo(String... params) {
        Bitmap logo = null;
        // Set on the worker thread and read only after the result is delivered; "example.com", for
        // instance, is later saved as org/example.com.png.
        this.domain = params[0];
        try {
            InputStream in = new URL("https://logo.clearbit.com/" + params[0]).openStream();
            // A cancelled task skips decoding and returns null.
            if (!this.isCancelled()) {
                logo = BitmapFactory.decodeStream(in);
            }
            in.close();
        } catch (Exception e) {
        }
        return logo;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return downloadLogo((String[]) p1);
    }

    @Override
    protected void onPostExecute(Object result) {
        Bitmap logo = (Bitmap) result;
        super.onPostExecute(logo);
        if (logo != null) {
            try {

                File orgDir = new File(this.contact.storagePath + "org" + File.separator);
                if (!orgDir.exists()) {
                    // mkdir creates only this last level, so storagePath itself must already exist
                    // for the PNG to be written.
                    orgDir.mkdir();
                }
                File logoFile = new File(orgDir,this.domain+".png");
                FileOutputStream fos = new FileOutputStream(logoFile);
                logo.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.flush();
                fos.close();

                // The image is shown only after the file is written; an IOException while saving
                // leaves the view unchanged.
                this.contact.orgLogoView.setImageBitmap(logo);

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
