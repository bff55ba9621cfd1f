/*
 * Fourth link in the merge loading chain. In the background it reads Twitter rows from the shared
 * database into MergeContacts.twitterContacts, then on the UI thread it starts the matching step.
 * It opens and closes the database itself and starts only after the Facebook step has finished, so
 * the database is never used by two loading tasks at once.
 */
package com.valnotra.edentity.Activities;

import android.database.Cursor;
import android.os.AsyncTask;

import com.valnotra.edentity.models.TwitterContact;

final class MergeLoadTwitterTask extends AsyncTask {
    final MergeContacts activity;

    private MergeLoadTwitterTask(MergeContacts mergeContacts) {
        activity = mergeContacts;
    }

    MergeLoadTwitterTask(MergeContacts mergeContacts, byte unused) {
        this(mergeContacts);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadTwitter();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // loadTwitter always returns null, so this cast cannot fail.
        super.onPostExecute((String) result);

        // Matching starts last, once emailContacts, facebookContacts and twitterContacts are all
        // loaded.
        MergeMatchTask matchContacts = new MergeMatchTask(activity, (byte) 0);
        matchContacts.execute(new String[0]);
    }

    /**
     * Reads Twitter rows into activity.twitterContacts. If anything throws, loading stops and
     * matching still runs.
     */
    private String loadTwitter() {
        try {
            activity.database.open();
            Cursor twitterRecords = activity.database
                    .getTwitterContacts();
            while (twitterRecords.moveToNext()) {
                // Both columns are read by name on every row, so the Twitter query must return
                // columns named name and screenname.
                String userName = twitterRecords.getString(twitterRecords
                        .getColumnIndex("name"));
                String screenName = twitterRecords
                        .getString(twitterRecords
                                .getColumnIndex("screenname"));
                TwitterContact group = new TwitterContact(userName,
                        screenName);
                activity.twitterContacts.add(group);
            }
            twitterRecords.close();
            activity.database.close();

        } catch (Exception exc) {
        }
        return null;
    }
}
