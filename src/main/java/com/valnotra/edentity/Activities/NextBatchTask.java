/*
 * Runs the second chained load for FullLog, calling loadBatch("51,300") in the background. It then
 * merges pending into results, refreshes the adapter and, 100 ms later, starts FinalizeTask
 * through DelayedBatchStart.
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;
import android.os.Handler;

final class NextBatchTask extends AsyncTask<String, String, String> {
    final FullLog owner;

    private NextBatchTask(FullLog fullLog) {
        this.owner = fullLog;
    }

    NextBatchTask(FullLog fullLog, byte b) {
        this(fullLog);
    }

    @Override
    protected final String doInBackground(String[] strArr) {
        this.owner.loadBatch("51,300");
        return null;
    }

    @Override
    protected final void onPostExecute(String str) {
        super.onPostExecute(str);
        this.owner.results.addAll(this.owner.pending);
        this.owner.pending.clear();
        this.owner.adapter.notifyDataSetChanged();
        // onPostExecute runs on the main thread, so this Handler posts to the main looper.
        new Handler().postDelayed(new DelayedBatchStart(this), 100L);
    }
}
