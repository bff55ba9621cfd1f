/*
 * Handles the LinkedIn profile reply: it shows the name and picture, hides the progress indicator
 * and writes the profile into the database. It then starts a ProfileUploadTask when the network is
 * up. API errors, and any exception while parsing or storing, restore the LinkedIn login button.
 */
package com.valnotra.edentity.Activities.Social;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.squareup.picasso.Picasso;
import com.valnotra.edentity.files.NetworkUtils;
import com.valnotra.edentity.sync.ProfileUploadTask;

import org.json.JSONObject;

final class LinkedInProfileCallback
    implements ApiListener
{
    final SocialLoginActivity connectivity;

    LinkedInProfileCallback(SocialLoginActivity socialconnectivity)
    {
        super();
        connectivity = socialconnectivity;
    }

    @Override
    public final void onApiError(LIApiError liapierror)
    {
        connectivity.linkedInContainer.setVisibility(8);
        connectivity.linkedInProgress.setVisibility(8);
        connectivity.linkedInButton.setVisibility(0);
    }

    @Override
    public final void onApiSuccess(ApiResponse response)
    {
        try
        {
            SocialLoginActivity socialconnectivity = connectivity;
            JSONObject jsonobject = response.getResponseDataAsJson();
            try
            {
                // Every field is read with optString, so a missing key gives "" instead of
                // throwing.
                String s = jsonobject.optString("id");
                String s1 = jsonobject.optString("firstName");
                String s2 = jsonobject.optString("lastName");
                String s8 = jsonobject.optString("pictureUrl");
                String s5 = jsonobject.optString("emailAddress");
                String s3 = jsonobject.optString("publicProfileUrl");
                String s4 = jsonobject.optString("headline");
                String s6 = jsonobject.optString("industry");
                String s7 = jsonobject.optString("numConnections");
                socialconnectivity.linkedInName.setText((new StringBuilder()).append(s1).append(" ").append(s2).toString());
                Picasso.with(socialconnectivity.context).load(jsonobject.optString("pictureUrl")).into(socialconnectivity.linkedInProfileImage, null);
                // Only the progress indicator is hidden, so the container stays visible with the
                // name and picture.
                socialconnectivity.linkedInProgress.setVisibility(8);
                socialconnectivity.dbHelper.open();
                socialconnectivity.dbHelper.setFname(s1);
                socialconnectivity.dbHelper.setLname(s2);
                // Drops the first 25 characters of the public profile URL. A URL shorter than 25
                // characters, such as "" when the key is absent, throws
                // StringIndexOutOfBoundsException into the catch below. By then the name, picture,
                // first name and last name are already set.
                String s9 = s3.substring(25, s3.length());
                socialconnectivity.dbHelper.setLinkedin(s9);
                socialconnectivity.dbHelper.setLinkedinName((new StringBuilder()).append(s1).append(" ").append(s2).toString());
                // s9 is passed in place of the full public profile URL.
                socialconnectivity.dbHelper.updateLinkedinProfile(s, s1, s2, s8, s5, s9, s4, s6, s7);
                socialconnectivity.dbHelper.close();
                if (NetworkUtils.isNetworkAvailable(socialconnectivity.context))
                {
                    (new ProfileUploadTask(socialconnectivity.context, "SocialConnectivity")).execute(new String[0]);
                }
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
                socialconnectivity.linkedInContainer.setVisibility(8);
                socialconnectivity.linkedInProgress.setVisibility(8);
                socialconnectivity.linkedInButton.setVisibility(0);
            }
        }
        catch (Exception exception1)
        {
            // Covers a failure before the inner try, such as reading the response as JSON; a null
            // object from that read would instead throw NullPointerException inside the inner try.
            exception1.printStackTrace();
            connectivity.linkedInContainer.setVisibility(8);
            connectivity.linkedInProgress.setVisibility(8);
            connectivity.linkedInButton.setVisibility(0);
        }
    }
}
