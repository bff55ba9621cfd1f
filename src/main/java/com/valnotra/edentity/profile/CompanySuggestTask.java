/*
 * Looks up company suggestions for the organization name the user typed and hands each hit to a
 * SuggestionViewTask, which adds a clickable row. onPreExecute clears the host's autocomplete
 * list. doInBackground does a blocking HTTP GET with the URL-encoded query off the UI thread.
 * onPostExecute parses the JSON array, starts one row task per entry and hides the progress bar.
 */
package com.valnotra.edentity.profile;

import android.os.AsyncTask;
import android.view.View;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;

final class CompanySuggestTask extends AsyncTask<String, Void, String> {

    final ProfileTwoFragment host;


    OkHttpClient client;

    CompanySuggestTask(ProfileTwoFragment host) {
        super();
        this.host = host;
        this.client = new OkHttpClient();
    }

    private String fetchSuggestions(String... queries) {
        String result = "";

        try {
            // Only the first execute argument is used, and encoding turns a query such as "Acme
            // Co" into "Acme+Co".
            String url = "https://autocomplete.clearbit.com/v1/companies/suggest?query=" + URLEncoder.encode(queries[0], "UTF-8");
            Request request = (new Request.Builder()).url(url).build();

            // On any exception result stays "". The JSONArray constructor rejects that, so no rows
            // are built, but the progress bar is still hidden.
            result = this.client.newCall(request).execute().body().string();
        } catch (Exception e) {
        }
        return result;
    }

    protected final String doInBackground(String[] queries) {
        return this.fetchSuggestions(queries);
    }

    protected final void onPostExecute(String response) {
        super.onPostExecute(response);

        try {
            JSONArray array = new JSONArray(response);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                String name = object.optString("name");
                String logo = object.optString("logo");
                // optString gives "" for a missing key. Rows appear in the order the logo
                // downloads finish, and an entry whose logo does not decode gets no row.
                new SuggestionViewTask(this.host, name).execute(new String[]{logo});

            }
        } catch (JSONException e) {

            e.printStackTrace();
        }
        this.host.progressBar.setVisibility(View.INVISIBLE);

    }

    protected final void onPreExecute() {
        super.onPreExecute();
        this.host.autocompleteLayout.removeAllViews();
    }
}
