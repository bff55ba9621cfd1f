/*
 * Starts LinkedIn sign-in when its button is tapped: it shows the progress indicator and asks
 * LISessionManager to open a session for the given Activity, reporting to LinkedInAuthCallback.
 */
package com.valnotra.edentity.Activities.Social;

import android.app.Activity;
import android.view.View;

import com.linkedin.platform.LISessionManager;

public final class LinkedInLoginClickListener
    implements android.view.View.OnClickListener
{
    final Activity activity;
    final SocialLoginActivity connectivity;

    public LinkedInLoginClickListener(SocialLoginActivity socialconnectivity, Activity activity1)
    {
        super();
        connectivity = socialconnectivity;
        activity = activity1;
    }

    @Override
    public final void onClick(View view)
    {
        // The views switch before init so the progress shows while the session is pending; the
        // callbacks switch them back on failure.
        connectivity.linkedInButton.setVisibility(8);
        connectivity.linkedInProgress.setVisibility(0);
        connectivity.linkedInContainer.setVisibility(0);
        LISessionManager.getInstance(connectivity.getApplicationContext()).init(activity, SocialLoginActivity.getLinkedInScope(), new LinkedInAuthCallback(this));
    }
}
