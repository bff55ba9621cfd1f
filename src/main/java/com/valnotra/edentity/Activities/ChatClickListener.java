/*
 * Opens ChatActivity from the contact screen on click. It passes the group id given at
 * construction, plus the contact's primary number and alias, as the "gid", "receiver" and "name"
 * extras.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

final class ChatClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;
    final String groupId;

    ChatClickListener(ViewContact contact, String gid) {
        this.contact = contact;
        this.groupId = gid;
    }

    @Override
    public final void onClick(View v) {
        Intent showChat = new Intent(this.contact, ChatActivity.class);
        showChat.putExtra("gid", this.groupId);
        showChat.putExtra("receiver", this.contact.primaryNumber);
        showChat.putExtra("name", this.contact.alias);
        this.contact.startActivity(showChat);
    }
}
