// Stand-in for Twitter Kit's TwitterLoginButton: a click signs in from the account file (see
// social.SocialAccounts). With a twitter "user" entry it makes the session (user id = its "id"),
// makes it the active session and answers d's success; without one it answers failure
// "cancelled". Answers arrive on the main thread.
package com.twitter.sdk.android.core.identity;

import social.SocialAccounts;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import com.twitter.sdk.android.a_2;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.ae;
import com.twitter.sdk.android.core.ah;
import com.twitter.sdk.android.core.v;

import org.json.JSONObject;

public class TwitterLoginButton extends Button {
    /** The sign-in callback. */
    public Callback<ah> d;

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> signIn());
    }

    /** The stand-in sign-in starts no activity, so no result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void signIn() {
        Callback<ah> callback = d;
        JSONObject account = SocialAccounts.entry("twitter");
        JSONObject user = account == null ? null : account.optJSONObject("user");
        if (user == null) {
            SocialAccounts.post(() -> callback.failure(new ae("cancelled")));
            return;
        }
        ah session = new ah(user.optLong("id"));
        a_2.e().a(session);
        SocialAccounts.post(() -> callback.success(new v<ah>(session, null)));
    }
}
