/*
 * Handles a tap on the app's own Facebook button by clicking the SDK's login button for it, then
 * swapping the button for a progress indicator inside its container.
 */
package com.valnotra.edentity.Activities.Social;

import android.view.View;

public final class FacebookButtonClickListener
    implements android.view.View.OnClickListener
{
    final SocialLoginActivity connectivity;

    public FacebookButtonClickListener(SocialLoginActivity socialconnectivity)
    {
        super();
        connectivity = socialconnectivity;
    }

    @Override
    public final void onClick(View view)
    {
        connectivity.facebookLoginButton.performClick();
        // 8 is View.GONE and 0 is View.VISIBLE.
        connectivity.facebookButton.setVisibility(8);
        connectivity.facebookProgress.setVisibility(0);
        connectivity.facebookContainer.setVisibility(0);
    }
}
