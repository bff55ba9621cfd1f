package com.valnotra.edentity.calllog;

/**
 * Starts a fresh ServerSyncTask each time, since an AsyncTask instance can run only once; once the
 * host's screen is destroyed it starts none, which ends the poll.
 */
final class ServerSyncRestarter implements Runnable {
    final ServerSyncTask task;

    ServerSyncRestarter(ServerSyncTask serversynctask) {
        task = serversynctask;

    }

    @Override
    public final void run() {
        if (!((android.app.Activity) task.host.context).isDestroyed()) {
            (new ServerSyncTask(task.host, (byte) 0)).execute(new String[0]);
        }
    }
}
