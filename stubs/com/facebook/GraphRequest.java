// Stand-in for the Facebook SDK's GraphRequest: answers a Graph path from the account file
// (see social.SocialAccounts): the facebook entry's key is the path's last segment, so "/me"
// reads "me" and "/me/invitable_friends" reads "invitable_friends". Without a current token or
// that key the answer is null.
package com.facebook;

import social.SocialAccounts;

import android.os.Bundle;

import org.json.JSONObject;

public class GraphRequest {
    /** Request parameters; the stand-in answers with the whole stored object. */
    private Bundle parameters;

    private final AccessToken token;
    private final String path;
    private final Callback callback;
    private final GraphJSONObjectCallback meCallback;

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private GraphRequest(AccessToken token, String path, Callback callback, GraphJSONObjectCallback meCallback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
        this.meCallback = meCallback;
    }

    /** A GET of a Graph path. */
    public static GraphRequest newGraphPathRequest(AccessToken token, String path, Callback callback) {
        return new GraphRequest(token, path, callback, null);
    }

    /** A GET of "/me". */
    public static GraphRequest newMeRequest(AccessToken token, GraphJSONObjectCallback callback) {
        return new GraphRequest(token, "/me", null, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    /** The answer arrives on the main thread. */
    public void executeAsync() {
        JSONObject account = SocialAccounts.entry("facebook");
        JSONObject answer = token == null || account == null
                ? null : account.optJSONObject(path.substring(path.lastIndexOf('/') + 1));
        SocialAccounts.post(() -> {
            if (meCallback != null) {
                meCallback.onCompleted(answer, new GraphResponse(answer));
            } else {
                callback.onCompleted(new GraphResponse(answer));
            }
        });
    }
}
