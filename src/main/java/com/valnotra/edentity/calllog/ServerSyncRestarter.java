package com.valnotra.edentity.calllog;

/**
 * Starts a fresh ServerSyncTask each time, since an AsyncTask instance can run only once.
 */
final class ServerSyncRestarter implements Runnable {
    final ServerSyncTask task;

    ServerSyncRestarter(ServerSyncTask serversynctask) {
        task = serversynctask;

    }

    @Override
    public final void run() {
        (new ServerSyncTask(task.host, (byte) 0)).execute(new String[0]);
    }
}
