package com.valnotra.edentity.Activities.Share;

final class RestartScanRunnable implements Runnable {
    final SendDoneRunnable parent;
    RestartScanRunnable(SendDoneRunnable parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.task.mode.restoreWifiState();
    }
}
