package com.valnotra.edentity.Activities.Social;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.s;
import com.facebook.login.ag;

public final class FacebookLoginCallback
    implements s
{
    final SocialLoginActivity connectivity;

    public FacebookLoginCallback(SocialLoginActivity socialconnectivity)
    {
        super();
        connectivity = socialconnectivity;
    }

    @Override
    public final void a()
    {
        // Both a() and b() put the button back in place of the progress indicator.
        connectivity.facebookContainer.setVisibility(8);
        connectivity.facebookProgress.setVisibility(8);
        connectivity.facebookButton.setVisibility(0);
    }

    @Override
    public final void a(Object obj)
    {
        obj = (ag)obj;
        GraphRequest graphrequest = GraphRequest.a(((ag) (obj)).a, new FacebookProfileCallback(this));
        Bundle bundle = new Bundle();
        // FacebookProfileCallback reads email, link, gender, age_range and verified with
        // getString, so each must be listed here or the profile is not stored.
        bundle.putString("fields", "id,name,first_name,last_name,age_range,link,gender,picture.type(normal),verified,email");
        graphrequest.d = bundle;
        // The profile request and the invitable friends task are started independently; neither
        // waits for the other.
        graphrequest.b();
        (new FacebookInvitableFriendsTask(connectivity, ((ag) (obj)))).execute(new String[0]);
    }

    @Override
    public final void b()
    {
        connectivity.facebookContainer.setVisibility(8);
        connectivity.facebookProgress.setVisibility(8);
        connectivity.facebookButton.setVisibility(0);
    }
}
