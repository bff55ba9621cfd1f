/*
 * Background task that posts one chat message as JSON to the push-send URL, authorised with the
 * activity's userKey. ChatActivity.messageToJson builds the body. The task returns the reply text,
 * or the empty string on failure, and onPostExecute does nothing with it.
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.model.ChatMessage;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.IOException;

final class PushNotificationTask extends AsyncTask {
    OkHttpClient httpClient;
    MediaType jsonType;
    ChatMessage message;
    final ChatActivity chatActivity;

    public PushNotificationTask(ChatActivity chatActivity, ChatMessage message) {
        this.httpClient = new OkHttpClient();
        // Passed to RequestBody.create so the body is sent as UTF-8 JSON.
        this.jsonType = MediaType.parse("application/json; charset=utf-8");
        this.chatActivity = chatActivity;
        this.message = message;
    }

    private String sendNotification() {
        String r = "";
        // The Authorization value is "key=" followed by userKey, and delay_while_idle is sent as a
        // header, not in the JSON body.
        Request.Builder builder = new Request.Builder().url(AppConstants.GCM_SEND_URL).addHeader("Authorization", "key=" + this.chatActivity.userKey)
                .addHeader("delay_while_idle", "true").addHeader("Content-Type", "application/json");
        String json = this.chatActivity.messageToJson(this.message);
        Request request = builder.method("POST", RequestBody.create(this.jsonType, json)).build();

        try {
            Response response = this.httpClient.newCall(request).execute();
            // A non-success status and an IOException both leave the result empty, so callers
            // learn nothing about the outcome.
            if (response.isSuccessful()) {
                r = response.body().string();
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
