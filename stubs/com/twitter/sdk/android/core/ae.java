// Stand-in for Twitter Kit's TwitterException (obfuscated core.ae).
package com.twitter.sdk.android.core;

public class ae extends TwitterException {
    public ae(String message) {
        super(message);
    }
}
