/*
 * Polls the server once per instance. onPreExecute runs on the UI thread and clears the available
 * flags. doInBackground posts the stored app id, phone and email to FETCH_ACTIVE_URL and returns
 * the body, or "" on failure. onPostExecute sets flags on the static ContactsFragment.contacts and
 * CallLogFragment.allCalls for each returned number, then refreshes the adapter and the call
 * filter. The next poll is handed to ServerSyncRestarter, because one AsyncTask instance can
 * execute only once.
 */
package com.valnotra.edentity.calllog;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Handler;
import android.util.Log;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.model.CallLogEntry;
import com.valnotra.edentity.model.ContactEntry;
import com.valnotra.edentity.files.PhoneUtils;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fetches the server's list of numbers and marks matching contacts and call entries as synced.
 * Each run schedules the next one 10 seconds (10000 ms) after it finishes, until the host's screen
 * is destroyed.
 */
final class ServerSyncTask extends AsyncTask {
    final ContactsFragment host;
    /**
     * A new client is built for each task instance, and so for each poll.
     */
    OkHttpClient client;
    String url;

    private ServerSyncTask(ContactsFragment host) {
        client = new OkHttpClient();
        url = AppConstants.FETCH_ACTIVE_URL;
        this.host = host;

    }


    /**
     * Blocking call, only valid off the UI thread. It returns "" when the response is not
     * successful or an IOException occurs.
     */
    private String requestServer() {
        String s;
        s = "";
        SharedPreferences sharedpreferences = host.context.
                getSharedPreferences(AppConstants.PREFS_NAME,
                        Context.MODE_PRIVATE);
        String s1 = sharedpreferences.getString(AppConstants.APP_KEY, null);
        String s2 = sharedpreferences.getString(AppConstants.EMAIL_KEY, null);
        String s3 = sharedpreferences.getString(AppConstants.PHONE_KEY, null);
        FormBody requestbody = new FormBody.Builder().add("appid", s1).add("phone", s3).add("email", s2).build();
        Request request = (new Request.Builder()).url(url).method("POST", requestbody).build();
        try {
            Response response = client.newCall(request).execute();
            if (response.isSuccessful()) {
                // The body can be read only once, so it is kept in s.
                String s4 = response.body().string();
                s = s4;
            }
        } catch (IOException e) {
            e.printStackTrace();

        }
        return s;
    }

    @Override
    protected final Object doInBackground(Object aobj[]) {
        return requestServer();
    }


    @Override
    protected final void onPostExecute(Object obj) {
        String s = (String) obj;

        super.onPostExecute(s);
        // When reloadNeeded is false, nothing is parsed or refreshed. The contact flags cleared in
        // onPreExecute then stay 0 until a later run, while the next poll is still scheduled.
        if (CallLogFragment.reloadNeeded) {
            Log.e("Response", s);
            try {
                // An empty response, or one without an "s" array, throws JSONException, which is
                // caught and skips all marking. Each element of "s" carries a number under "n".
                JSONArray jsonarray = (new JSONObject(s)).getJSONArray("s");
                for (int i = 0; i < jsonarray.length(); i++) {
                    JSONObject jsonobject = jsonarray.getJSONObject(i);
                    String s1 = jsonobject.optString("n").toString();
                    for (Iterator iterator = ContactsFragment.contacts.iterator();
                         iterator.hasNext();
                         ) {
                        ContactEntry contactentry = (ContactEntry) iterator.next();
                        // Contacts match by substring after every character other than a digit or
                        // comma is removed. Example: numbers "+1 (555) 010-2, 555-3" become
                        // "15550102,5553", so server number "5550102" matches. Only the first
                        // matching contact is flagged.
                        if (contactentry.numbers.replaceAll("[^0-9,]", "").contains(s1)) {
                            contactentry.available = 1;
                            break;
                        }
                    }
                    if (CallLogFragment.reloadNeeded) {
                        for (Iterator iterator1 = CallLogFragment.allCalls.iterator();
                             iterator1.hasNext();
                             ) {
                            CallLogEntry calllogentry2 = (CallLogEntry)
                                    iterator1.next();
                            // Call entries need exact equality after PhoneUtils.normalize, unlike
                            // the substring test for contacts. Every matching entry is flagged,
                            // since there is no break.
                            if (PhoneUtils.normalize(calllogentry2.number).equals(s1)) {
                                calllogentry2.available = true;
                            }
                        }
                    }

                }
            } catch (JSONException e) {

                e.printStackTrace();
            }
            // Also runs after a JSONException, so the flags cleared in onPreExecute are shown as
            // cleared.
            host.contactsAdapter.notifyDataSetChanged();
            CallLogFragment.applyFilter();
            Log.e("IsLogAvailable", "yes");
        }

        (new Handler()).postDelayed(new ServerSyncRestarter(this), 10000L);
    }

    /**
     * Clears every available flag before the request so that only numbers in this response end up
     * marked.
     */
    @Override
    protected final void onPreExecute() {
        // Runs on the UI thread before doInBackground, so the lists the adapters read are never
        // cleared from the background thread.
        super.onPreExecute();
        Iterator iterator = ContactsFragment.contacts.iterator();
        do {
            if (!iterator.hasNext()) {
                break;
            }
            ContactEntry contactentry = (ContactEntry) iterator.next();
            contactentry.available = 0;
        }
        while (true);
        // Call entries are cleared only under the same reloadNeeded condition that later marks
        // them.
        if (CallLogFragment.reloadNeeded) {
            for (Iterator iterator1 = CallLogFragment.allCalls.iterator();
                 iterator1.hasNext();
                 )
                ((CallLogEntry) iterator1.next()).available = false;

        }
    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ServerSyncTask(ContactsFragment host, byte byte0) {
        this(host);
    }
}
