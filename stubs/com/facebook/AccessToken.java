// Stand-in for the Facebook SDK's AccessToken: the current token, set by a successful sign-in.
package com.facebook;

public class AccessToken {
    private static AccessToken current;

    /** The current token; null until a sign-in succeeds. */
    public static AccessToken getCurrentAccessToken() {
        return current;
    }

    /** Sets the current token (the sign-in does this). */
    public static void setCurrentAccessToken(AccessToken token) {
        current = token;
    }
}
