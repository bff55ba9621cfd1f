// Stand-in for Twitter Kit's TwitterCore (obfuscated core.ad): the API client of the active session.
package com.twitter.sdk.android.core;

import com.twitter.sdk.android.a_2;

public class ad {
    private static final ad instance = new ad();

    public static ad e() {
        return instance;
    }

    public y h() {
        return new y(a_2.e().a());
    }
}
