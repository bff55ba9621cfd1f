package com.valnotra.edentity.Misc.TwiiterAccessMethods;

import com.twitter.sdk.android.core.ah;
import com.twitter.sdk.android.core.y;

/**
 * API client for a signed-in Twitter session; a(CustomServiceTweets.class) gives the tweets
 * service. Adds no members; it only passes the session to y's constructor.
 */
public class CustomApiClient extends y {

    public CustomApiClient(ah session) {
        super(session);
    }
}
