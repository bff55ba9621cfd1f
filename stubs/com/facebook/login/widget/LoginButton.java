// Stand-in for the Facebook SDK's LoginButton: a click signs in from the account file (see
// social.SocialAccounts). With a facebook entry it sets the current AccessToken and answers
// success with a LoginResult; without one it answers cancel. Answers arrive on the main thread.
package com.facebook.login.widget;

import social.SocialAccounts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;

import java.util.List;

public class LoginButton extends Button {
    private FacebookCallback<LoginResult> callback;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(view -> signIn());
    }

    /** Read permissions: the stand-in grants whatever the account file holds. */
    public void setReadPermissions(List<String> permissions) {
    }

    public void registerCallback(CallbackManager manager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    private void signIn() {
        FacebookCallback<LoginResult> outcome = callback;
        if (SocialAccounts.entry("facebook") == null) {
            SocialAccounts.post(() -> outcome.onCancel());
            return;
        }
        AccessToken token = new AccessToken();
        AccessToken.setCurrentAccessToken(token);
        SocialAccounts.post(() -> outcome.onSuccess(new LoginResult(token)));
    }
}
