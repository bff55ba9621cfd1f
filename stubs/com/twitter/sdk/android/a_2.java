// Stand-in for Twitter Kit's Twitter kit (obfuscated com.twitter.sdk.android.a_2), with the
// session manager that holds the active session (null until TwitterLoginButton signs in).
package com.twitter.sdk.android;

import io.fabric.sdk.android.Kit;

import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.ah;

public class a_2 extends Kit {
    private static final SessionManager sessions = new SessionManager();

    public a_2(TwitterAuthConfig config) {
    }

    /** The session manager. */
    public static SessionManager e() {
        return sessions;
    }

    public static final class SessionManager {
        private ah active;

        /** The active session, or null. */
        public ah a() {
            return active;
        }

        public void a(ah session) {
            active = session;
        }
    }
}
