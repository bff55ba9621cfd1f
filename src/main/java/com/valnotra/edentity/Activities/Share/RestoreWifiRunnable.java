/*
 * Runnable that goes through its SendDoneRunnable's task to that task's mode and calls
 * restoreWifiState there when run.
 */
package com.valnotra.edentity.Activities.Share;

final class RestoreWifiRunnable implements Runnable {
    final SendDoneRunnable parent;
    RestoreWifiRunnable(SendDoneRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.task.mode.restoreWifiState();
    }
}
