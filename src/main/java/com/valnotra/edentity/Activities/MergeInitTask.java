/*
 * Starts the merge screen's loading chain. In the background it loads contacts through
 * MergeContacts.loadContacts, ignoring any exception, and when that finishes it starts
 * MergeLoadEmailsTask on the UI thread.
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

final class MergeInitTask extends AsyncTask {
    final MergeContacts activity;

    private MergeInitTask(MergeContacts mergeContacts) {
        activity = mergeContacts;
    }

    MergeInitTask(MergeContacts mergeContacts, byte unused) {
        this(mergeContacts);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return loadData();
    }

    @Override
    protected final void onPostExecute(Object result) {
        // loadData always returns null, so this cast cannot fail.
        super.onPostExecute((String) result);

        MergeLoadEmailsTask loadEmails = new MergeLoadEmailsTask(
                activity, (byte) 0);
        loadEmails.execute(new String[0]);
    }

    private String loadData() {
        try {
            MergeContacts.loadContacts(activity);
        } catch (Exception exc) {
        }
        return null;
    }
}
