/*
 * Receives the outcome of the LinkedIn session start made by LinkedInLoginClickListener. On
 * success it requests the member's profile through APIHelper and hands the reply to
 * LinkedInProfileCallback. On failure it shows the error and restores the login button.
 */
package com.valnotra.edentity.Activities.Social;

import android.widget.Toast;

import com.linkedin.platform.APIHelper;
import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;

final class LinkedInAuthCallback
    implements AuthListener
{

    final LinkedInLoginClickListener parent;

    LinkedInAuthCallback(LinkedInLoginClickListener linkedinloginclicklistener)
    {
        super();
        parent = linkedinloginclicklistener;
    }

    @Override
    public final void onAuthSuccess()
    {
        SocialLoginActivity socialconnectivity = parent.connectivity;
        // The field list in this URL decides which keys LinkedInProfileCallback can read.
        APIHelper.getInstance(socialconnectivity.getApplicationContext()).getRequest(socialconnectivity, "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,public-profile-url,picture-url,email-address,num-connections,headline,industry,location)", new LinkedInProfileCallback(socialconnectivity));
    }

    @Override
    public final void onAuthError(LIAuthError e)
    {
        // Duration 1 is Toast.LENGTH_LONG; the text is "failed " followed by the error's
        // toString().
        Toast.makeText(parent.connectivity.getApplicationContext(), (new StringBuilder("failed ")).append(e.toString()).toString(), 1).show();
        parent.connectivity.linkedInContainer.setVisibility(8);
        parent.connectivity.linkedInProgress.setVisibility(8);
        parent.connectivity.linkedInButton.setVisibility(0);
    }
}
