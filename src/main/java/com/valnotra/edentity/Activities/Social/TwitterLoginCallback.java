/*
 * Receives the Twitter login result: a failure is logged and restores the login button. A success
 * passes the result and the active session on to the verification and friends requests.
 */
package com.valnotra.edentity.Activities.Social;

import android.util.Log;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public final class TwitterLoginCallback extends Callback<TwitterSession>
{
    final SocialLoginActivity connectivity;

    public TwitterLoginCallback(SocialLoginActivity socialconnectivity)
    {
        super();
        connectivity = socialconnectivity;
    }

    @Override
    public final void failure(TwitterException exception)
    {
        // Logged under the tag "TwitterKit" with the exception attached.
        Log.d("TwitterKit", "Login with Twitter failure", exception);
        connectivity.twitterContainer.setVisibility(8);
        connectivity.twitterProgress.setVisibility(8);
        connectivity.twitterButton.setVisibility(0);
    }

    @Override
    public final void success(Result<TwitterSession> result)
    {
        // Credential verification fills the stored profile, while the follow lists load in
        // parallel through TwitterFriendsTask.
        TwitterCore.getInstance().getApiClient().getAccountService().verifyCredentials(Boolean.valueOf(false), Boolean.valueOf(false), new TwitterVerifyCallback(this));
        // The session is read from the session manager rather than from result.data; both are
        // handed to the task.
        TwitterSession session = Twitter.getSessionManager().getActiveSession();
        (new TwitterFriendsTask(connectivity, session, result)).execute(new String[0]);
    }
}
