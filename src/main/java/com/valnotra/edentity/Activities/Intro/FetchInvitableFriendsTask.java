/*
 * Starts a Graph API request for /me/invitable_friends with the current access token on a
 * background thread and returns at once; the response arrives later in InvitableFriendsCallback,
 * which adds contacts to activity.items.
 */
package com.valnotra.edentity.Activities.Intro;

import android.os.AsyncTask;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.GraphRequest;
import com.facebook.login.LoginResult;

final class FetchInvitableFriendsTask extends AsyncTask {
    final Permission03 activity;
    LoginResult callback;

    public FetchInvitableFriendsTask(Permission03 permission, LoginResult result) {
        super();
        this.activity = permission;
        this.callback = result;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        GraphRequest request = GraphRequest.newGraphPathRequest(AccessToken.getCurrentAccessToken(), "/me/invitable_friends", new InvitableFriendsCallback(this));
        Bundle parameters = new Bundle();
        parameters.putString("pretty", "0");
        parameters.putString("limit", "5000");
        parameters.putString("after", "null");
        request.setParameters(parameters);
        // executeAsync hands the request off and returns, so doInBackground finishes with ""
        // before any friends are added.
        request.executeAsync();
        return "";
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(((String) result));
    }
}
