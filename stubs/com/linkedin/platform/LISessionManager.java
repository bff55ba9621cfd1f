// Stand-in for the LinkedIn SDK's LISessionManager: sign-in succeeds when the account file (see
// social.SocialAccounts) has a linkedin entry, else reports an error "cancelled". Answers arrive
// on the main thread.
package com.linkedin.platform;

import social.SocialAccounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.linkedin.platform.errors.LIAuthError;
import com.linkedin.platform.listeners.AuthListener;
import com.linkedin.platform.utils.Scope;

public class LISessionManager {
    private static final LISessionManager instance = new LISessionManager();

    public static LISessionManager getInstance(Context context) {
        return instance;
    }

    /** Signs in. */
    public void init(Activity activity, Scope scope, AuthListener listener) {
        boolean signedIn = SocialAccounts.entry("linkedin") != null;
        SocialAccounts.post(() -> {
            if (signedIn) {
                listener.onAuthSuccess();
            } else {
                listener.onAuthError(new LIAuthError("cancelled"));
            }
        });
    }

    /** The stand-in sign-in starts no activity, so no result belongs to it. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
