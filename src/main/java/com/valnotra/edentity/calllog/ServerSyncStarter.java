/*
 * When run, starts a ServerSyncTask for the load task's host, passing a zero byte argument.
 */
package com.valnotra.edentity.calllog;

final class ServerSyncStarter implements Runnable {
    final ContactListLoadTask holder;

    ServerSyncStarter(ContactListLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        new ServerSyncTask(holder.host, (byte) 0).execute();
    }
}
