package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;

import com.twitter.sdk.android.core.TwitterSession;
import com.valnotra.edentity.Misc.TwitterAccessMethods.CustomServiceTweets;

/**
 * Requests the signed-in user's latest five tweets through TweetsApiClient and hands the reply to
 * TwitterUsersCallback, which stores the users of a "users" list in activity's database (a tweet
 * list has none). Nothing starts it yet.
 */
final class LoadTweetsTask extends AsyncTask
{
    final SocialLoginActivity activity;
    private TwitterSession session;

    public LoadTweetsTask(SocialLoginActivity socialconnectivity, TwitterSession twittersession)
    {
        super();
        activity = socialconnectivity;
        session = twittersession;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        (new TweetsApiClient(session)).getService(CustomServiceTweets.class).userTimeline(session.getUserId(), null, 5, null, null, null, null, null, null, new TwitterUsersCallback(this));
        return "";
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
    }
}
