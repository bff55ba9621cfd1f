/*
 * Receives the invitable-friends Graph reply requested by FacebookInvitableFriendsTask and saves
 * each friend's name with a token cut from the picture URL as a Facebook contact. It then marks
 * the activity as logged in to Facebook. Parse errors are only printed, so facebookLoggedIn keeps
 * its old value when any entry fails.
 */
package com.valnotra.edentity.Activities.Social;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class FacebookFriendsCallback
    implements GraphRequest.Callback
{
    final FacebookInvitableFriendsTask parent;

    FacebookFriendsCallback(FacebookInvitableFriendsTask facebookinvitablefriendstask)
    {
        super();
        parent = facebookinvitablefriendstask;
    }

    @Override
    public final void onCompleted(GraphResponse graphresponse)
    {
        try
        {
            // A failed request (no JSON) or a response without a "data" array stores nothing.
            JSONArray jsonarray = graphresponse.getJSONObject().getJSONArray("data");
            parent.connectivity.dbHelper.open();
            int i = 0;
            while (i < jsonarray.length())
            {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // Every entry needs picture.data.url (with two '_') and name; a missing one throws
                // and stops the loop.
                JSONObject jsonobject1 = jsonobject.getJSONObject("picture").getJSONObject("data");
                String s1 = jsonobject.getString("name");
                String s = jsonobject1.getString("url");
                int j = s.indexOf("_");
                // The token is the text between the first and second '_': for "p_42_n.jpg", j is 1
                // and the second '_' is at 4, which gives "42".
                s = s.substring(j + 1, s.indexOf("_", j + 1));
                parent.connectivity.dbHelper.addFacebookContact(s1, s);
                i++;
            }
            parent.connectivity.dbHelper.close();
            // Set only after the loop and close() finish, so a list that stops part way leaves the
            // flag as it was.
            parent.connectivity.facebookLoggedIn = true;
        }
        catch (JSONException | StringIndexOutOfBoundsException | NullPointerException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
