// Stand-in for Twitter Kit's Twitter kit, as handed to Fabric, with the session manager that holds
// the active session (null until TwitterLoginButton signs in).
package com.twitter.sdk.android;

import io.fabric.sdk.android.Kit;

import com.twitter.sdk.android.core.SessionManager;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterSession;

public class Twitter extends Kit {
    public Twitter(TwitterAuthConfig config) {
    }

    public static SessionManager<TwitterSession> getSessionManager() {
        return TwitterCore.getInstance().getSessionManager();
    }
}
