package com.valnotra.edentity.Activities.Social;

import android.util.Log;

import com.twitter.sdk.android.a_2;
import com.twitter.sdk.android.core.ad;
import com.twitter.sdk.android.core.ae;
import com.twitter.sdk.android.core.ah;
import com.twitter.sdk.android.core.f;
import com.twitter.sdk.android.core.v;

public final class TwitterLoginCallback extends f<ah>
{
    final SocialLoginActivity connectivity;

    public TwitterLoginCallback(SocialLoginActivity socialconnectivity)
    {
        super();
        connectivity = socialconnectivity;
    }

    @Override
    public final void a(ae cae)
    {
        // A failed sign-in puts the button back in place of the progress indicator.
        Log.d("TwitterKit", "Login with Twitter failure", cae);
        connectivity.twitterContainer.setVisibility(8);
        connectivity.twitterProgress.setVisibility(8);
        connectivity.twitterButton.setVisibility(0);
    }

    @Override
    public final void a(v<ah> v1)
    {
        // Credential verification fills the stored profile, while the follow lists load in
        // parallel through TwitterLoadFollowersTask.
        ad.e().h().a().verifyCredentials(Boolean.valueOf(false), Boolean.valueOf(false), new TwitterVerifyCallback(this));
        ah ah1 = (ah)a_2.e().a();
        (new TwitterLoadFollowersTask(connectivity, ah1, v1)).execute(new String[0]);
    }
}
