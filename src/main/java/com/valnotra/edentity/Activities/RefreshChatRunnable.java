/*
 * Runnable that tells the chat adapter its data changed and scrolls to the newest message.
 * receiverListener must already be set, which ChatLoadTask does.
 */
package com.valnotra.edentity.Activities;

final class RefreshChatRunnable implements Runnable {
    final ChatActivity chatActivity;

    RefreshChatRunnable(ChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public final void run() {
        this.chatActivity.receiverListener.notifyDataSetChanged();
        this.chatActivity.scrollToBottomDelayed();
    }
}
