/*
 * Receives the result of a LinkedIn API call for Permission03. On success the profile JSON is read
 * field by field and the name and photo views are filled. The fields are then written through
 * dbHelper between one open and one close, and a ProfileUploadTask starts if the device is online.
 * An API error or an exception switches the layout back to the button.
 */
package com.valnotra.edentity.Activities.Intro;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;
import com.squareup.picasso.Picasso;
import com.valnotra.edentity.sync.ProfileUploadTask;
import com.valnotra.edentity.files.NetworkUtils;

import org.json.JSONObject;

/**
 * Handles the profile response for Permission03: onApiError puts the layout back to just the
 * button, while onApiSuccess shows the profile, stores it and may start an upload.
 */
final class ProfileFetchCallback implements ApiListener {
    final Permission03 activity;

    ProfileFetchCallback(Permission03 permission) {
        super();
        activity = permission;
    }

    @Override
    public final void onApiError(LIApiError error) {
        // 8 is View.GONE and 0 is View.VISIBLE.
        activity.linkedInContainer.setVisibility(8);
        activity.linkedInProgress.setVisibility(8);
        activity.linkedInButton.setVisibility(0);
    }

    @Override
    public final void onApiSuccess(ApiResponse response) {
        try {
            Permission03 target = this.activity;
            JSONObject profile = response.getResponseDataAsJson();
            try {
                // optString returns "" for an absent key, so a sparse profile fails no lookup
                // here; empty values reach the views and database instead.
                String id = profile.optString("id");
                String firstName = profile.optString("firstName");
                String lastName = profile.optString("lastName");
                String pictureUrl = profile.optString("pictureUrl");
                String emailAddress = profile.optString("emailAddress");
                String publicProfileUrl = profile.optString("publicProfileUrl");
                String headline = profile.optString("headline");
                String industry = profile.optString("industry");
                String numConnections = profile.optString("numConnections");
                target.linkedInName.setText(firstName + " " + lastName);
                Picasso.with(target.context).load(profile.optString("pictureUrl")).into(target.linkedInProfileImage, null);
                target.linkedInProgress.setVisibility(8);
                // open must come before the set calls and close after them; all these writes share
                // this one open session.
                target.dbHelper.open();
                target.dbHelper.setFname(firstName);
                target.dbHelper.setLname(lastName);
                // Keep only the part of the public profile URL after its fixed 25-character prefix
                String profilePath = publicProfileUrl.substring(25, publicProfileUrl.length());
                target.dbHelper.setLinkedin(profilePath);
                target.dbHelper.setLinkedinName(firstName + " " + lastName);
                target.dbHelper.updateLinkedinProfile(id, firstName, lastName, pictureUrl, emailAddress, profilePath, headline, industry, numConnections);
                target.dbHelper.close();
                // Without a connection the upload is simply not started.
                if (NetworkUtils.isConnected(target.context)) {
                    new ProfileUploadTask(target.context, "SocialConnectivity").execute(new String[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
                target.linkedInContainer.setVisibility(8);
                target.linkedInProgress.setVisibility(8);
                target.linkedInButton.setVisibility(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when response.getResponseDataAsJson() throws. Unlike the inner handler, this one leaves the
            // progress view visible.
            activity.linkedInContainer.setVisibility(8);
            activity.linkedInProgress.setVisibility(0);
            activity.linkedInButton.setVisibility(0);
        }
    }
}
