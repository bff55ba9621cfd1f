/*
 * An empty Runnable that SendCardTask posts ten seconds after a send finishes; running it has no
 * effect.
 */
package com.valnotra.edentity.Activities.Share;

final class NoOpRunnable implements Runnable {
    final SendCardTask task;

    NoOpRunnable(SendCardTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
    }
}
