package com.valnotra.edentity.calllog;

final class LoadContactsRunnable implements Runnable {
    final AvatarLoadTask holder;

    LoadContactsRunnable(AvatarLoadTask holder) {
        this.holder = holder;
    }

    /**
     * Starts a new ServerSyncTask for the holder's host on every run.
     */
    @Override
    public final void run() {
        new ServerSyncTask(holder.host, (byte) 0).execute();
    }
}
