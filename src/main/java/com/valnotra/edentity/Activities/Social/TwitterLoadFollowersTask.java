package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;

import com.twitter.sdk.android.core.ah;
import com.twitter.sdk.android.core.v;
import com.valnotra.edentity.Activities.Intro.CustomService;

/**
 * Requests the friends list through CustomService, then starts TwitterFollowersTask.
 */
final class TwitterLoadFollowersTask extends AsyncTask
{
    final SocialLoginActivity connectivity;
    private ah session;
    private v<ah> result;

    public TwitterLoadFollowersTask(SocialLoginActivity socialconnectivity, ah ah, v v1)
    {
        super();
        connectivity = socialconnectivity;
        session = ah;
        result = v1;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        (new CustomServiceApiClient(session)).a(CustomService.class).list(result.a.d, new UserListCallback(this));
        return "";
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
        (new TwitterFollowersTask(connectivity, session, result)).execute(new String[0]);
    }
}
