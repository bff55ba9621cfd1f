/*
 * Background task that fills ChatActivity.messages through ChatActivity.loadMessages. Back on the
 * UI thread it binds a new ChatMessageAdapter over that list to the chat list and scrolls to the
 * bottom.
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

final class ChatLoadTask extends AsyncTask {
    final ChatActivity chatActivity;

    private ChatLoadTask(ChatActivity cActivity) {
        this.chatActivity = cActivity;
    }

    /**
     * The byte argument is not used; it only reaches the private constructor.
     */
    ChatLoadTask(ChatActivity cActivity, byte ignored) {
        this(cActivity);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        ChatActivity.loadMessages(this.chatActivity);
        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // doInBackground returns null, so this cast passes null through.
        super.onPostExecute((String) result);
        this.chatActivity.receiverListener = new ChatMessageAdapter(this.chatActivity, ChatActivity.messages);
        ChatActivity.chatListView.setAdapter(this.chatActivity.receiverListener);
        this.chatActivity.scrollToBottomDelayed();
    }
}
