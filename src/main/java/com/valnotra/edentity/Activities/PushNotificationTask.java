package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.model.ChatMessage;

import b.a.k;
import b.af;
import b.aj;
import b.ap;
import b.aq;
import b.as;
import b.au;

import java.io.IOException;
import java.nio.charset.Charset;

/**
 * Posts one chat message as JSON to GCM_SEND_URL, with the user key in the Authorization header.
 */
final class PushNotificationTask extends AsyncTask {
    aj httpClient;
    af jsonType;
    ChatMessage message;
    final ChatActivity chatActivity;

    public PushNotificationTask(ChatActivity chatActivity, ChatMessage message) {
        this.httpClient = new aj();
        this.jsonType = af.a("application/json; charset=utf-8");
        this.chatActivity = chatActivity;
        this.message = message;
    }

    private String sendNotification() {
        String r = "";
        aq builder = new aq().a(AppConstants.GCM_SEND_URL).b("Authorization", "key=" + this.chatActivity.userKey)
                .b("delay_while_idle", "true").b("Content-Type", "application/json");
        af contentType = this.jsonType;
        String json = this.chatActivity.messageToJson(this.message);
        // Use the media type's charset, falling back to UTF-8 when it has none
        Charset charset = k.c_3;
        if (contentType != null) {
            if (contentType.b != null) {
                charset = Charset.forName(contentType.b);
            } else {
                charset = null;
            }
            if (charset == null) {
                charset = k.c_3;
                contentType = af.a(contentType + "; charset=utf-8");
            }
        }
        // The length is the byte count, not the string length. For example, "é" is one char but
        // two UTF-8 bytes.
        byte[] bytes = json.getBytes(charset);
        int length = bytes.length;
        if (bytes == null) {
            throw new NullPointerException("content == null");
        }
        k.a(bytes.length, length);
        ap request = builder.a("POST", new as(contentType, length, bytes)).a();

        try {
            au response = this.httpClient.a(request).a();
            // The body on success, "" otherwise; onPostExecute discards it.
            if (response.a()) {
                r = response.g.e();
            }

        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return r;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.sendNotification();
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
    }
}
