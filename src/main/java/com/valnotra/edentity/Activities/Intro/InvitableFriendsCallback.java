package com.valnotra.edentity.Activities.Intro;

import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.valnotra.edentity.model.ContactCluster;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns each entry of the response's data array into a ContactCluster and adds it to the
 * activity's items.
 */
final class InvitableFriendsCallback implements GraphRequest.Callback {
    final FetchInvitableFriendsTask task;

    InvitableFriendsCallback(FetchInvitableFriendsTask fetchTask) {
        super();
        this.task = fetchTask;
    }

    @Override
    public void onCompleted(GraphResponse response) {
        try {
            // A failed request (no JSON) adds nothing.
            JSONArray data = response.getJSONObject().getJSONArray("data");
            for (int index = 0; index < data.length(); ++index) {
                // A missing name or picture key, or a picture URL with fewer than two '_', ends
                // the loop; entries added before it stay in items.
                JSONObject friend = data.getJSONObject(index);
                JSONObject picture = friend.getJSONObject("picture").getJSONObject("data");
                String name = friend.getString("name");
                String url = picture.getString("url");
                // The picture id sits between the first two underscores of the URL
                int start = url.indexOf("_");
                // Example: "a_123_b.jpg" gives "123".
                String pictureId = url.substring(start + 1, url.indexOf("_", start + 1));
                ContactCluster contact = new ContactCluster(name);
                contact.pictureId = pictureId;
                this.task.activity.items.add(contact);
            }
        } catch (JSONException | StringIndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
        }
    }
}
