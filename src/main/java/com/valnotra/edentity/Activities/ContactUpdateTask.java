package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

import com.valnotra.edentity.Misc.AppConstants;

import b.aj;
import b.ap;
import b.aq;
import b.au;
import b.v;
import b.w;

import java.io.IOException;

/**
 * Posts the app key and primaryNumber to the picture-status URL, then records dpSync locally and
 * reloads the picture.
 */
final class ContactUpdateTask extends AsyncTask {
    String userId;
    aj httpClient;
    String url;
    final ViewContact contact;

    private ContactUpdateTask(ViewContact viewContact) {
        this.httpClient = new aj();
        this.url = AppConstants.UPDATE_DP_STATUS_URL;
        this.contact = viewContact;
    }

    /**
     * The byte argument is unused; it only provides a package-visible constructor.
     */
    ContactUpdateTask(ViewContact viewContact, byte ignored) {
        this(viewContact);
    }

    /**
     * Returns the body on success or "" otherwise; onPostExecute does not read it.
     */
    private String postRequest() {
        String r = "";
        this.userId = this.contact.getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.APP_KEY, null);
        v formBody = new w().a("id", this.userId).a("number", this.contact.primaryNumber).a();
        ap request = new aq().a(this.url).a("POST", formBody).a();
        try {
            au response = this.httpClient.a(request).a();
            if (response.a()) {
                r = response.g.e();
            } else {
                response.g.close();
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
        // The local update depends only on dpSync being non-empty, not on the post's outcome.
        if (!this.contact.dpSync.equals("")) {
            this.contact.dbHelper.open();
            this.contact.dbHelper.setDpSync(this.contact.primaryNumber, this.contact.dpSync);
            this.contact.dbHelper.close();
            this.contact.loadProfileImage(this.contact.displayPictureView, this.contact.numbers, this.contact.alias);
        }
    }
}
