/*
 * Runs the third and last chained load for FullLog, calling loadBatch("301,999999") in the
 * background. It then merges pending into results, refreshes the adapter and sets the final status
 * text.
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

final class FinalizeTask extends AsyncTask<String, String, String> {
    final FullLog owner;

    private FinalizeTask(FullLog fullLog) {
        this.owner = fullLog;
    }

    FinalizeTask(FullLog fullLog, byte b) {
        this(fullLog);
    }

    @Override
    protected final String doInBackground(String[] strArr) {
        this.owner.loadBatch("301,999999");
        return null;
    }

    @Override
    protected final void onPostExecute(String str) {
        super.onPostExecute(str);
        this.owner.results.addAll(this.owner.pending);
        this.owner.pending.clear();
        this.owner.adapter.notifyDataSetChanged();
        // results holds everything added by all three tasks, so "No Results found :(" appears only
        // when none of the loads added anything.
        if (this.owner.results.size() == 0) {
            this.owner.statusView.setText("No Results found :(");
        } else {
            this.owner.statusView.setText("Finished");
        }
    }
}
