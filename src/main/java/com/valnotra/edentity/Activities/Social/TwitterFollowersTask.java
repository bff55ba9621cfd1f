/*
 * Sends the followers request for the logged-in user's id through FollowersApiClient and the
 * CustomServiceFollowers interface. TwitterFollowersResponseCallback handles the reply, and
 * afterwards a sync is marked as pending.
 */
package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;
import com.valnotra.edentity.Activities.Intro.CustomServiceFollowers;

final class TwitterFollowersTask extends AsyncTask
{
    final SocialLoginActivity connectivity;
    private TwitterSession session;
    private Result<TwitterSession> result;

    public TwitterFollowersTask(SocialLoginActivity socialconnectivity, TwitterSession twittersession, Result result1)
    {
        super();
        connectivity = socialconnectivity;
        session = twittersession;
        result = result1;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        (new FollowersApiClient(session)).getService(CustomServiceFollowers.class).list(result.data.getUserId(), new TwitterFollowersResponseCallback(this));
        return "";
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
        // The reply comes through the callback, not the returned "", so this flag is set whether
        // or not any follower gets stored.
        connectivity.syncPending = true;
    }
}
