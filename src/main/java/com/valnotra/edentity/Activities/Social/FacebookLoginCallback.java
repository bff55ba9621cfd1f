/*
 * Receives the Facebook login result. On success it starts two independent requests: a /me profile
 * request whose answer goes to FacebookProfileCallback, and FacebookInvitableFriendsTask for the
 * friend list.
 */
package com.valnotra.edentity.Activities.Social;

import android.os.Bundle;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

public final class FacebookLoginCallback
    implements FacebookCallback<LoginResult>
{
    final SocialLoginActivity connectivity;

    public FacebookLoginCallback(SocialLoginActivity socialconnectivity)
    {
        super();
        connectivity = socialconnectivity;
    }

    @Override
    public final void onCancel()
    {
        // Both onCancel() and onError() put the button back in place of the progress indicator.
        connectivity.facebookContainer.setVisibility(8);
        connectivity.facebookProgress.setVisibility(8);
        connectivity.facebookButton.setVisibility(0);
    }

    @Override
    public final void onSuccess(LoginResult loginresult)
    {
        GraphRequest graphrequest = GraphRequest.newMeRequest(loginresult.getAccessToken(), new FacebookProfileCallback(this));
        Bundle bundle = new Bundle();
        // picture.type(normal) picks the picture URL that comes back. FacebookProfileCallback
        // reads email, link, gender, age_range and verified with getString, so these fields must
        // stay in this list.
        bundle.putString("fields", "id,name,first_name,last_name,age_range,link,gender,picture.type(normal),verified,email");
        graphrequest.setParameters(bundle);
        graphrequest.executeAsync();
        (new FacebookInvitableFriendsTask(connectivity, loginresult)).execute(new String[0]);
    }

    @Override
    public final void onError(FacebookException facebookexception)
    {
        connectivity.facebookContainer.setVisibility(8);
        connectivity.facebookProgress.setVisibility(8);
        connectivity.facebookButton.setVisibility(0);
    }
}
