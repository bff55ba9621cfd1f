package com.valnotra.edentity.Activities;

final class EmptyRunnable implements Runnable {
    final ChatActivity chatActivity;

    EmptyRunnable(ChatActivity activity) {
        this.chatActivity = activity;
    }

    /**
     * Does nothing when run; it only holds chatActivity.
     */
    @Override
    public final void run() {
    }
}
