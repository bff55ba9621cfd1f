/*
 * Third link in the merge loading chain. In the background it reads Facebook rows from the shared
 * database into MergeContacts.facebookContacts, then on the UI thread it starts
 * MergeLoadTwitterTask. It opens and closes the database itself and starts only after the email
 * step has finished, so the two never use the database at once.
 */
package com.valnotra.edentity.Activities;

import android.database.Cursor;
import android.os.AsyncTask;

import com.valnotra.edentity.models.FacebookContact;

final class MergeLoadFacebookTask extends AsyncTask {
    final MergeContacts activity;

    private MergeLoadFacebookTask(MergeContacts mergeContacts) {
        activity = mergeContacts;
    }

    MergeLoadFacebookTask(MergeContacts mergeContacts, byte unused) {
        this(mergeContacts);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadFacebook();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);

        MergeLoadTwitterTask loadTwitter = new MergeLoadTwitterTask(
                activity, (byte) 0);
        loadTwitter.execute(new String[0]);
    }

    /**
     * Reads Facebook rows into activity.facebookContacts. If anything throws, loading stops and
     * Twitter loading still runs.
     */
    private String loadFacebook() {
        try {
            activity.database.open();
            Cursor fbRecords = activity.database
                    .getFacebookContacts();
            while (fbRecords.moveToNext()) {
                // Columns are looked up by name on every row, so the Facebook query must return
                // columns named userid and name.
                String userId = fbRecords.getString(fbRecords
                        .getColumnIndex("userid"));
                String userName = fbRecords.getString(fbRecords
                        .getColumnIndex("name"));
                FacebookContact cluster = new FacebookContact(
                        userId, userName);
                activity.facebookContacts.add(cluster);
            }
            fbRecords.close();
            activity.database.close();

        } catch (Exception exc) {
        }
        return null;
    }
}
