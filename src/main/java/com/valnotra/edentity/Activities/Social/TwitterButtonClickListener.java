/*
 * Does the same for Twitter: a tap clicks the SDK login button, hides the app's own button and
 * shows the progress indicator in its container.
 */
package com.valnotra.edentity.Activities.Social;

import android.view.View;

public final class TwitterButtonClickListener
    implements android.view.View.OnClickListener
{

    final SocialLoginActivity connectivity;

    public TwitterButtonClickListener(SocialLoginActivity socialconnectivity)
    {
        super();
        connectivity = socialconnectivity;
    }

    @Override
    public final void onClick(View view)
    {
        connectivity.twitterLoginButton.performClick();
        connectivity.twitterButton.setVisibility(8);
        connectivity.twitterProgress.setVisibility(0);
        connectivity.twitterContainer.setVisibility(0);
    }
}
