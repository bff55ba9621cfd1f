/*
 * Fetches a shared card from the server by number and PIN off the main thread, then opens ViewCard
 * with the result. doInBackground reads the stored user id from the app's preferences, posts id,
 * number and pin as a form to getcard.php, and returns the response body as a string.
 * onPostExecute, on the main thread, passes that string to ViewCard and finishes the ReceiveMode
 * screen that started the task.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import com.valnotra.edentity.Misc.AppConstants;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

final class CardFetchTask extends AsyncTask {
    String url;
    String userId;
    Context context;
    String number;
    String pin;
    OkHttpClient httpClient;
    final ReceiveMode receiveMode;

    public CardFetchTask(ReceiveMode receiveMode, Context context, String number, String pin) {
        this.receiveMode = receiveMode;
        this.httpClient = new OkHttpClient();
        this.url = AppConstants.BASE_URL + "getcard.php";
        this.context = context;
        this.number = number;
        this.pin = pin;
    }

    private String fetchCardJson() {
        SharedPreferences preferences = this.receiveMode.getSharedPreferences(AppConstants.PREFS_NAME, 0);
        this.userId = preferences.getString(AppConstants.APP_KEY, (String) null);
        FormBody formBody = (new FormBody.Builder()).add("id", this.userId).add("number", this.number).add("pin", this.pin).build();
        Request request = (new Request.Builder()).url(this.url).method("POST", formBody).build();
        String empty = "";

        String json;
        try {
            // execute() blocks until the response arrives, which is why it is only called from
            // doInBackground.
            Response response = this.httpClient.newCall(request).execute();
            // A non-success status or an IOException gives the empty string, so ViewCard is still
            // opened, with an empty jsoncard extra.
            json = empty;
            if (response.isSuccessful()) {
                json = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
            json = empty;
        }

        return json;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.fetchCardJson();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String json = (String) result;
        super.onPostExecute(json);
        Intent intent = new Intent(this.context, ViewCard.class);
        // Type "1" goes with a jsoncard extra; ServerReceiveThread sends "2" with a path extra
        // instead.
        intent.putExtra("type", "1");
        intent.putExtra("jsoncard", json);
        this.receiveMode.startActivity(intent);
        this.receiveMode.finish();
    }
}
