/*
 * Receives the followers list requested by TwitterFollowersTask as a raw HTTP response. It reads
 * the body into one string, parses its "users" array and writes each user into the Twitter contact
 * table through dbHelper. Neither a failed request nor a success touches the Twitter views.
 */
package com.valnotra.edentity.Activities.Social;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.client.Response;

/**
 * Same parsing as TwitterUsersCallback: a user not yet stored is inserted, and either way it is
 * marked as follower (setTwitterFollower).
 */
final class TwitterFollowersResponseCallback extends Callback<Response>
{
    final TwitterFollowersTask parent;

    TwitterFollowersResponseCallback(TwitterFollowersTask twitterfollowerstask)
    {
        super();
        parent = twitterfollowerstask;
    }

    /**
     * A failed request is ignored: nothing is stored, and TwitterFollowersTask still sets
     * syncPending.
     */
    @Override
    public final void failure(TwitterException exception)
    {
    }

    @Override
    public final void success(Result<Response> result)
    {
        StringBuilder stringbuilder = new StringBuilder();
        try
        {
            // readLine drops line breaks, which JSON does not need. An IOException is printed, and
            // the text read so far is still passed to the parse below.
            BufferedReader reader = new BufferedReader(new InputStreamReader(result.response.getBody().in()));
            for (String s = reader.readLine(); s != null; s = reader.readLine())
            {
                stringbuilder.append(s);
            }
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
        }
        try
        {
            // A body that is not a JSON object holding a "users" array throws JSONException and
            // stores nothing.
            JSONArray jsonarray = new JSONObject(stringbuilder.toString()).getJSONArray("users");
            int i = 0;
            while (i < jsonarray.length())
            {
                JSONObject jsonobject = jsonarray.getJSONObject(i);
                // Each field defaults to "" when its key is absent, so insertTwitterContact always
                // receives eight non-null strings.
                String s1 = "";
                String s2 = "";
                String s3 = "";
                String s4 = "";
                String s5 = "";
                String s6 = "";
                String s7 = "";
                String s8 = "";
                if (jsonobject.has("name"))
                {
                    s1 = jsonobject.optString("name");
                }
                if (jsonobject.has("screen_name"))
                {
                    s2 = jsonobject.optString("screen_name");
                }
                // Only the first entry of entities.url.urls is used. An entities or url value that
                // is not an object throws, which ends the loop but keeps the users already stored.
                if (jsonobject.has("entities"))
                {
                    JSONObject jsonobject1 = jsonobject.getJSONObject("entities");
                    if (jsonobject1.has("url"))
                    {
                        JSONObject jsonobject2 = jsonobject1.getJSONObject("url");
                        if (jsonobject2.has("urls"))
                        {
                            JSONArray jsonarray1 = jsonobject2.getJSONArray("urls");
                            if (jsonarray1.length() > 0)
                            {
                                JSONObject jsonobject3 = jsonarray1.getJSONObject(0);
                                if (jsonobject3.has("expanded_url"))
                                {
                                    s3 = jsonobject3.optString("expanded_url");
                                }
                            }
                        }
                    }
                }
                if (jsonobject.has("description"))
                {
                    s4 = jsonobject.optString("description");
                }
                if (jsonobject.has("followers_count"))
                {
                    // Counts are kept as text, the way optString renders the number.
                    s5 = jsonobject.optString("followers_count");
                }
                if (jsonobject.has("friends_count"))
                {
                    s6 = jsonobject.optString("friends_count");
                }
                if (jsonobject.has("profile_image_url"))
                {
                    s7 = jsonobject.optString("profile_image_url");
                }
                // s8 is the text of the embedded status object, when there is one.
                if (jsonobject.has("status"))
                {
                    JSONObject jsonobject1 = jsonobject.getJSONObject("status");
                    if (jsonobject1.has("text"))
                    {
                        s8 = jsonobject1.optString("text");
                    }
                }
                // The database is opened and closed once per user, so each user already written
                // stays stored if a later entry fails to parse.
                parent.connectivity.dbHelper.open();
                // A user without screen_name is looked up and flagged under "".
                if (!parent.connectivity.dbHelper.hasTwitterContact(s2))
                {
                    parent.connectivity.dbHelper.insertTwitterContact(s1, s2, s3, s4, s5, s6, s7, s8);
                }
                // Known users get only their flag set; their other fields are not rewritten here.
                parent.connectivity.dbHelper.setTwitterFollower(s2);
                parent.connectivity.dbHelper.close();
                i++;
            }
        }
        catch (JSONException jsonexception)
        {
            jsonexception.printStackTrace();
        }
    }
}
