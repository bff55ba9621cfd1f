package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;

import com.twitter.sdk.android.core.ah;
import com.valnotra.edentity.Misc.TwiiterAccessMethods.CustomServiceTweets;

/**
 * Requests the signed-in user's latest five tweets through FriendsApiClient and hands the reply to
 * TwitterUsersCallback, which stores the users of a "users" list in activity's database (a tweet
 * list has none). Nothing starts it yet.
 */
final class LoadTweetsTask extends AsyncTask
{
    final SocialLoginActivity activity;
    private ah session;

    public LoadTweetsTask(SocialLoginActivity socialconnectivity, ah ah)
    {
        super();
        activity = socialconnectivity;
        session = ah;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        (new FriendsApiClient(session)).a(CustomServiceTweets.class).userTimeline(session.d, null, 5, null, null, null, null, null, null, new TwitterUsersCallback(this));
        return "";
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
    }
}
