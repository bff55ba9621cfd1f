/*
 * Task that requests the timeline for screenName, asking for 5 tweets. The TweetsCallback it
 * passes fills the tweets list and updates the ViewContact. doInBackground returns "" right after
 * making the call, so tweets reach the screen through the callback, not through onPostExecute.
 */
package com.valnotra.edentity.Activities;

import android.os.AsyncTask;

import com.valnotra.edentity.Misc.TwitterAccessMethods.CustomApiClient;
import com.valnotra.edentity.Misc.TwitterAccessMethods.CustomServiceTweets;
import com.twitter.sdk.android.core.TwitterSession;

import java.util.ArrayList;

final class TweetsLoader extends AsyncTask {
    private TwitterSession twitterSession;
    /**
     * Filled by TweetsCallback.success and read back there by index.
     */
    ArrayList<String> tweets;
    private String screenName;
    final ViewContact contact;

    public TweetsLoader(ViewContact viewContact, TwitterSession session, String screen) {
        this.tweets = new ArrayList<String>();
        this.contact = viewContact;
        this.twitterSession = session;
        this.screenName = screen;
    }

    @Override
    protected final Object doInBackground(Object[] nullable) {
        new CustomApiClient(this.twitterSession).getService(CustomServiceTweets.class)
                .userTimeline(null, this.screenName, 5, null, null, null, null, null, null, new TweetsCallback(this));

        return "";
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute((String) result);
    }
}
