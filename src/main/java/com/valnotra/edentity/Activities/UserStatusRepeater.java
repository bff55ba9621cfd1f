package com.valnotra.edentity.Activities;

/**
 * Starts a fresh UserStatusTask, because an AsyncTask instance can be executed only once.
 */
final class UserStatusRepeater implements Runnable {
    final UserStatusTask task;

    UserStatusRepeater(UserStatusTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        new UserStatusTask(this.task.contact, (byte) 0).execute(new String[0]);
    }
}
