// Stand-in for Twitter Kit's TwitterSession (obfuscated core.ah): d is the user id.
package com.twitter.sdk.android.core;

public class ah {
    public final long d;

    public ah(long userId) {
        d = userId;
    }
}
