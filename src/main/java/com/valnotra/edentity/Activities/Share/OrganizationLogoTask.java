/*
 * Background task that fetches an organization's logo by name from a public HTTPS logo service,
 * caches it as a PNG under baseDirectory/org, and shows it in the organization picture view.
 * doInBackground does the network download, and onPostExecute does the file write and the view
 * update on the UI thread. The orgName field carries the name from the first step to the second.
 */
package com.valnotra.edentity.Activities.Share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.valnotra.edentity.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

final class OrganizationLogoTask extends AsyncTask {
    String orgName = "";
    final ChooseMode mode;

    OrganizationLogoTask(ChooseMode mode) {
        this.mode = mode;
    }

    private Bitmap downloadLogo(String... names) {
        // This is kept in a field because onPostExecute receives only the bitmap but needs the
        // name to build the cache file's name.
        this.orgName = names[0];
        Bitmap decodedByte = null;
        try {
            InputStream logoIn = (new URL("https://logo.clearbit.com/" + names[0])).openStream();
            // If the task is cancelled once the stream is open, decoding is skipped and the result
            // stays null.
            if(!this.isCancelled()){
                decodedByte = BitmapFactory.decodeStream(logoIn);
            }
        } catch (Exception e) {}

        // The result is null when the request fails, when the task is cancelled, or when the bytes
        // don't decode to an image; onPostExecute then does nothing.
        return decodedByte;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.downloadLogo((String[])params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap bitmap = (Bitmap)result;
        super.onPostExecute(bitmap);
        if (bitmap != null) {
            try {
                File orgDir = new File(this.mode.baseDirectory + "org" + File.separator);
                if (!orgDir.exists()) {
                    orgDir.mkdir();
                }

                // The file is named after the organization, so a name such as "example.com" is
                // saved as example.com.png and a later download for that name overwrites it.
                File logoFile = new File(orgDir, this.orgName + ".png");
                FileOutputStream out = new FileOutputStream(logoFile);
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.flush();
                out.close();
                ((ImageView)this.mode.findViewById(R.id.choose_mode_organization_pic)).setImageBitmap(bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }
}
