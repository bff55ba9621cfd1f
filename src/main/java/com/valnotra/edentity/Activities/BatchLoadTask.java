/*
 * Runs the first of three chained loads for a FullLog screen. It calls loadBatch("50") off the
 * main thread. Back on the main thread, it moves the pending items into results, refreshes the
 * adapter and starts NextBatchTask.
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

final class BatchLoadTask extends AsyncTask<String, String, String> {
    final FullLog owner;

    private BatchLoadTask(FullLog fullLog) {
        this.owner = fullLog;
    }

    BatchLoadTask(FullLog fullLog, byte b) {
        this(fullLog);
    }

    @Override
    protected final String doInBackground(String[] strArr) {
        this.owner.loadBatch("50");
        return null;
    }

    @Override
    protected final void onPostExecute(String str) {
        super.onPostExecute(str);
        this.owner.results.addAll(this.owner.pending);
        // Clearing pending after the copy keeps the next task from adding the same items to
        // results twice.
        this.owner.pending.clear();
        this.owner.adapter.notifyDataSetChanged();
        new NextBatchTask(this.owner, (byte) 0).execute(new String[0]);
    }
}
