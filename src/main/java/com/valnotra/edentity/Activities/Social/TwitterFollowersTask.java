package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;

import com.twitter.sdk.android.core.ah;
import com.twitter.sdk.android.core.v;
import com.valnotra.edentity.Activities.Intro.CustomServiceFollowers;

/**
 * Requests the followers list; the users are stored by TwitterFollowersResponseCallback.
 */
final class TwitterFollowersTask extends AsyncTask
{
    final SocialLoginActivity connectivity;
    private ah session;
    private v<ah> result;

    public TwitterFollowersTask(SocialLoginActivity socialconnectivity, ah ah, v v1)
    {
        super();
        connectivity = socialconnectivity;
        session = ah;
        result = v1;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        (new FollowersApiClient(session)).a(CustomServiceFollowers.class).list(result.a.d, new TwitterFollowersResponseCallback(this));
        return "";
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
        // Set once this doInBackground has returned.
        connectivity.syncPending = true;
    }
}
