package com.valnotra.edentity.Activities;

/**
 * Starts a fresh UserStatusTask, because an AsyncTask instance can be executed only once; once the
 * contact screen is destroyed it starts none, which ends the polling.
 */
final class UserStatusRepeater implements Runnable {
    final UserStatusTask task;

    UserStatusRepeater(UserStatusTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (!this.task.contact.isDestroyed())
            new UserStatusTask(this.task.contact, (byte) 0).execute(new String[0]);
    }
}
