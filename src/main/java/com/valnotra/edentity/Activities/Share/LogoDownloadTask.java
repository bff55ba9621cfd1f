/*
 * Downloads a company logo off the main thread and, on the main thread, saves it as a PNG and
 * shows it in ViewCard. doInBackground takes the company name as its first parameter, stores it in
 * companyName and returns the decoded bitmap or null. onPostExecute writes the bitmap to an org
 * folder under ViewCard's storage path, but only when the target file stays inside that folder.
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

final class LogoDownloadTask extends AsyncTask {
    String companyName;
    final ViewCard viewCard;

    LogoDownloadTask(ViewCard viewCard) {
        this.viewCard = viewCard;
        this.companyName = "";
    }

    private Bitmap downloadLogo(String... names) {
        Bitmap logo = null;
        // Set here and read again in onPostExecute to name the saved file.
        this.companyName = names[0];

        // Any exception, such as a malformed URL or a network failure, leaves logo null.
        try {
            URL logoUrl = new URL(("https://logo.clearbit.com/" + names[0]));
            InputStream stream = logoUrl.openStream();
            // A task cancelled after connecting returns null, so nothing is saved or shown.
            if (!this.isCancelled()) {
                logo = BitmapFactory.decodeStream(stream);
            }
        } catch (Exception e) {
        }

        return logo;
    }

    /**
     * Canonical paths resolve ".." and links, and the added trailing separator stops a sibling
     * such as org2 from matching org; a name like "../x" therefore fails the check.
     */
    private static boolean isInsideDirectory(File directory, File file) throws IOException {
        String directoryPath = directory.getCanonicalPath();
        if (!directoryPath.endsWith(File.separator)) {
            directoryPath = directoryPath + File.separator;
        }
        return file.getCanonicalPath().startsWith(directoryPath);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.downloadLogo((String[]) params);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Bitmap logo = (Bitmap) result;
        super.onPostExecute(logo);
        if (logo != null) {
            try {
                // storagePath is joined without a separator, so it must already end with one.
                File orgDir = new File(this.viewCard.storagePath + "org" + File.separator);
                if (!orgDir.exists()) {
                    orgDir.mkdir();
                }

                File logoFile = new File(orgDir, this.companyName + ".png");
                // When the check fails, the file is skipped but the logo is still shown below.
                if (isInsideDirectory(orgDir, logoFile)) {
                    FileOutputStream stream = new FileOutputStream(logoFile);
                    logo.compress(Bitmap.CompressFormat.PNG, 100, stream);
                    stream.flush();
                    stream.close();
                }
                ((ImageView) this.viewCard.findViewById(R.id.received_logo)).setImageBitmap(logo);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }
}
