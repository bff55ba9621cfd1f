/*
 * Send button handler that trims the typed text and passes it to ChatActivity.sendMessage only
 * when it is non-empty. The input is cleared either way, so blank entries are simply dropped.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class SendMessageClickListener implements View.OnClickListener {
    final ChatActivity chatActivity;

    SendMessageClickListener(ChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public final void onClick(View view) {
        String message = this.chatActivity.messageInput.getText().toString().trim();
        if (message.length() > 0) {
            ChatActivity.sendMessage(this.chatActivity, message);
        }

        this.chatActivity.messageInput.setText("");
    }
}
