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
    public Bundle d;

    private final AccessToken token;
    private final String path;
    private final al callback;
    private final am meCallback;

    private GraphRequest(AccessToken token, String path, al callback, am meCallback) {
        this.token = token;
        this.path = path;
        this.callback = callback;
        this.meCallback = meCallback;
    }

    /** A GET of a Graph path. */
    public static GraphRequest a(AccessToken token, String path, al callback) {
        return new GraphRequest(token, path, callback, null);
    }

    /** A GET of "/me". */
    public static GraphRequest a(AccessToken token, am callback) {
        return new GraphRequest(token, "/me", null, callback);
    }

    /** executeAsync: the answer arrives on the main thread. */
    public void b() {
        JSONObject account = SocialAccounts.entry("facebook");
        JSONObject answer = token == null || account == null
                ? null : account.optJSONObject(path.substring(path.lastIndexOf('/') + 1));
        SocialAccounts.post(() -> {
            if (meCallback != null) {
                meCallback.a(answer);
            } else {
                callback.a(new av(answer));
            }
        });
    }
}
