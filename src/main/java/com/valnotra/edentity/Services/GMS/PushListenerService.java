package com.valnotra.edentity.Services.GMS;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.gcm.GcmListenerService;
import com.valnotra.edentity.Activities.ChatActivity;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.model.ChatMessage;

/**
 * Takes the pushes that reach this phone's gid. Data of type "message" (ChatActivity.messageToJson's
 * sender, time, mid and body) is a chat message to this user: it is stored in the chat table as
 * received (status 2), and handed to the chat screen, which shows it when that sender's chat is open.
 */
public class PushListenerService extends GcmListenerService {

    @Override
    public void onMessageReceived(String from, Bundle data) {
        if (!"message".equals(data.getString("type"))) {
            return;
        }
        String myNumber = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.PHONE_KEY, null);
        ChatMessage message = new ChatMessage(data.getString("mid"), data.getString("sender"), myNumber,
                data.getString("body"), 2, Long.parseLong(data.getString("time")));
        EdentityDatabase database = new EdentityDatabase(this);
        database.open();
        database.addChatMessage(message.messageId, message.sender, message.receiver, message.body, message.status, message.time);
        database.close();
        ChatActivity.addIncomingMessage(message);
    }
}
