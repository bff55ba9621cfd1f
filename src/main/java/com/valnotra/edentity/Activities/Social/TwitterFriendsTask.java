package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;

import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterSession;
import com.valnotra.edentity.Activities.Intro.CustomService;

/**
 * Requests the friends list through CustomService, then starts TwitterFollowersTask.
 */
final class TwitterFriendsTask extends AsyncTask
{
    final SocialLoginActivity connectivity;
    private TwitterSession session;
    private Result<TwitterSession> result;

    public TwitterFriendsTask(SocialLoginActivity socialconnectivity, TwitterSession twittersession, Result result1)
    {
        super();
        connectivity = socialconnectivity;
        session = twittersession;
        result = result1;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        (new CustomServiceApiClient(session)).getService(CustomService.class).list(result.data.getUserId(), new UserListCallback(this));
        return "";
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
        (new TwitterFollowersTask(connectivity, session, result)).execute(new String[0]);
    }
}
