package com.valnotra.edentity.Activities.Social;

import android.widget.Toast;

import com.c.b.a_2;
import com.c.b.a.e;
import com.c.b.c.c_2;

final class LinkedInAuthCallback
    implements c_2
{

    final LinkedInLoginClickListener parent;

    LinkedInAuthCallback(LinkedInLoginClickListener linkedinloginclicklistener)
    {
        super();
        parent = linkedinloginclicklistener;
    }

    @Override
    public final void a()
    {
        SocialLoginActivity socialconnectivity = parent.connectivity;
        // The selected fields match the keys LinkedInProfileCallback reads, such as
        // publicProfileUrl and numConnections.
        a_2.a(socialconnectivity.getApplicationContext()).a(socialconnectivity, "https://api.linkedin.com/v1/people/~:(id,first-name,last-name,public-profile-url,picture-url,email-address,num-connections,headline,industry,location)", new LinkedInProfileCallback(socialconnectivity));
    }

    @Override
    public final void a(e e)
    {
        // Length 1 is Toast.LENGTH_LONG; the message is "failed " followed by the error text.
        Toast.makeText(parent.connectivity.getApplicationContext(), (new StringBuilder("failed ")).append(e.toString()).toString(), 1).show();
        // Container and progress are hidden and the button shown again, so the user can retry.
        parent.connectivity.linkedInContainer.setVisibility(8);
        parent.connectivity.linkedInProgress.setVisibility(8);
        parent.connectivity.linkedInButton.setVisibility(0);
    }
}
