// Stand-in for the Facebook SDK's LoginResult (obfuscated com.facebook.login.ag): the new token.
package com.facebook.login;

import com.facebook.AccessToken;

public class ag extends LoginResult {
    public final AccessToken a;

    public ag(AccessToken token) {
        a = token;
    }
}
