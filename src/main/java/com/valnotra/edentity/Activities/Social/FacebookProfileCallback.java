/*
 * Handles the Facebook /me profile reply: it reads the profile fields, shows the name and picture,
 * and saves the profile. It then starts FacebookPhotoScrapeTask with a token from the picture URL
 * and, when online, a ProfileUploadTask. Any parse failure, including a null reply object,
 * restores the login button instead.
 */
package com.valnotra.edentity.Activities.Social;

import com.squareup.picasso.Picasso;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.valnotra.edentity.files.NetworkUtils;
import com.valnotra.edentity.sync.ProfileUploadTask;

import org.json.JSONException;
import org.json.JSONObject;

final class FacebookProfileCallback
    implements GraphRequest.GraphJSONObjectCallback
{
    final FacebookLoginCallback parent;

    FacebookProfileCallback(FacebookLoginCallback facebookcallback)
    {
        super();
        parent = facebookcallback;
    }

    @Override
    public final void onCompleted(JSONObject jsonobject, GraphResponse graphresponse)
    {
        SocialLoginActivity socialconnectivity = parent.connectivity;
        try
        {
            // optString gives "" for a missing id or name. The getString calls below throw
            // JSONException when email, link, gender, age_range or verified is missing, which ends
            // in the catch.
            String s2 = jsonobject.optString("id");
            String s3 = jsonobject.optString("first_name");
            String s4 = jsonobject.optString("last_name");
            String s5 = jsonobject.getJSONObject("picture").getJSONObject("data").optString("url");
            String s6 = jsonobject.getString("email");
            String s7 = jsonobject.getString("link");
            String s1 = jsonobject.getString("gender");
            String s = jsonobject.getString("age_range");
            int i;
            // Only the exact text "true" is stored as 1; anything else gives 0.
            if (jsonobject.getString("verified").equals("true"))
            {
                i = 1;
            } else
            {
                i = 0;
            }
            // the part of the picture url between the first two '_'
            int j = s5.indexOf("_");
            // Example: "a_123_b.jpg" gives "123"; a URL with fewer than two '_' ends in the catch.
            String s8 = s5.substring(j + 1, s5.indexOf("_", j + 1));
            // The views and database are touched only after every field and the token have been
            // parsed, so a parse failure changes nothing but the buttons.
            socialconnectivity.facebookName.setText((new StringBuilder()).append(s3).append(" ").append(s4).toString());
            Picasso.with(socialconnectivity.context).load(s5).into(socialconnectivity.facebookProfileImage, null);
            socialconnectivity.dbHelper.open();
            socialconnectivity.dbHelper.updateFacebookProfile(s2, s3, s4, s5, s6, s7, s1, s, i);
            socialconnectivity.dbHelper.close();
            (new FacebookPhotoScrapeTask(socialconnectivity, s8)).execute(new String[0]);
            if (NetworkUtils.isNetworkAvailable(socialconnectivity.context))
            {
                (new ProfileUploadTask(socialconnectivity.context, "SocialConnectivity")).execute(new String[0]);
            }
        }
        catch (JSONException | StringIndexOutOfBoundsException | NullPointerException jsonexception)
        {
            jsonexception.printStackTrace();
            socialconnectivity.facebookContainer.setVisibility(8);
            socialconnectivity.facebookProgress.setVisibility(8);
            socialconnectivity.facebookButton.setVisibility(0);
        }
    }
}
