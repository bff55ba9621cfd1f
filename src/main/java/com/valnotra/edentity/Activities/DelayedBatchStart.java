/*
 * Runnable that starts the last chained load, FinalizeTask, for the FullLog owned by the
 * NextBatchTask that posted it.
 */
package com.valnotra.edentity.Activities;

final class DelayedBatchStart implements Runnable {
    final NextBatchTask task;

    DelayedBatchStart(NextBatchTask nextBatchTask) {
        this.task = nextBatchTask;
    }

    @Override
    public final void run() {
        new FinalizeTask(this.task.owner, (byte) 0).execute(new String[0]);
    }
}
