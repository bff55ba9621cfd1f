// Stand-in for Twitter Kit's TwitterLoginButton: a click signs in from the account file (see
// social.SocialAccounts). With a twitter "user" entry it makes the session (user id = its "id"),
// makes it the active session and answers the callback's success; without one it answers failure
// "cancelled". Answers arrive on the main thread.
package com.twitter.sdk.android.core.identity;

import social.SocialAccounts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import org.json.JSONObject;

public class TwitterLoginButton extends Button {
    private Callback<TwitterSession> callback;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> signIn());
    }

    /** The sign-in callback. */
    public void setCallback(Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    /** The stand-in sign-in starts no activity, so no result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void signIn() {
        Callback<TwitterSession> callback = this.callback;
        JSONObject account = SocialAccounts.entry("twitter");
        JSONObject user = account == null ? null : account.optJSONObject("user");
        if (user == null) {
            SocialAccounts.post(() -> callback.failure(new TwitterException("cancelled")));
            return;
        }
        TwitterSession session = new TwitterSession(user.optLong("id"));
        Twitter.getSessionManager().setActiveSession(session);
        SocialAccounts.post(() -> callback.success(new Result<TwitterSession>(session, null)));
    }
}
