package com.valnotra.edentity.Activities;

final class ScrollToBottomRunnable implements Runnable {
    final ChatActivity chatActivity;

    ScrollToBottomRunnable(ChatActivity activity) {
        this.chatActivity = activity;
    }

    /**
     * Shows the last message of the list; posted by scrollToBottomDelayed on the UI thread.
     */
    @Override
    public final void run() {
        ChatActivity.chatListView.setSelection(ChatActivity.chatListView.getCount() - 1);
    }
}
