/*
 * Starts the Graph request for /me/invitable_friends with the current access token and hands the
 * reply to FacebookFriendsCallback.
 */
package com.valnotra.edentity.Activities.Social;

import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

final class FacebookInvitableFriendsTask extends AsyncTask
{
    final SocialLoginActivity connectivity;
    LoginResult loginResult;

    public FacebookInvitableFriendsTask(SocialLoginActivity socialconnectivity, LoginResult loginresult)
    {
        super();
        connectivity = socialconnectivity;
        loginResult = loginresult;
    }

    @Override
    protected final Object doInBackground(Object aobj[])
    {
        // executeAsync hands the request to the SDK, so doInBackground returns "" at once and
        // onPostExecute does not wait for the friends to be stored.
        GraphRequest graphrequest = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", new FacebookFriendsCallback(this));
        Bundle bundle = new Bundle();
        bundle.putString("pretty", "0");
        // Asks for up to 5000 entries in one page; "after" is sent as the literal text null.
        bundle.putString("limit", "5000");
        bundle.putString("after", "null");
        graphrequest.setParameters(bundle);
        graphrequest.executeAsync();
        return "";
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        super.onPostExecute((String)obj);
    }
}
