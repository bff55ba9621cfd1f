/*
 * Second step of the merge loading chain. In the background it reads email rows from the
 * activity's database into MergeContacts.emailContacts, then on the UI thread it starts
 * MergeLoadFacebookTask. Each task starts the next only when it finishes, so the tasks run one at
 * a time and the lists are filled before MergeMatchTask reads them.
 */
package com.valnotra.edentity.Activities;

import android.database.Cursor;
import android.os.AsyncTask;

import com.valnotra.edentity.models.EmailContact;

final class MergeLoadEmailsTask extends AsyncTask {
    final MergeContacts activity;

    private MergeLoadEmailsTask(MergeContacts mergeContacts) {
        activity = mergeContacts;
    }

    MergeLoadEmailsTask(MergeContacts mergeContacts, byte unused) {
        this(mergeContacts);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadEmails();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);

        MergeLoadFacebookTask loadFacebook = new MergeLoadFacebookTask(
                activity, (byte) 0);
        loadFacebook.execute(new String[0]);
    }

    /**
     * Reads every email contact into activity.emailContacts. If anything throws, loading stops and
     * the next task still runs.
     */
    private String loadEmails() {
        try {
            activity.database.open();
            Cursor emailRecords = activity.database
                    .getEmailContacts();
            // Columns are looked up by name on every row, so the email query must return columns
            // named id, name and email.
            while (emailRecords.moveToNext()) {
                String userId = emailRecords.getString(emailRecords
                        .getColumnIndex("id"));
                String userName = emailRecords.getString(emailRecords
                        .getColumnIndex("name"));
                String userEmail = emailRecords.getString(emailRecords
                        .getColumnIndex("email"));
                EmailContact contactMatch = new EmailContact(userId,
                        userName, userEmail);
                // Rows are appended to whatever the list already holds; nothing is deduplicated.
                activity.emailContacts.add(contactMatch);
            }
            emailRecords.close();
            activity.database.close();

        } catch (Exception exc) {
        }
        return null;
    }
}
