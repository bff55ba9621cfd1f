package com.valnotra.edentity.Misc.TwitterAccessMethods;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * API client for a signed-in Twitter session; getService(CustomServiceTweets.class) gives the
 * tweets service. Adds no members; it only passes the session to TwitterApiClient's constructor.
 */
public class CustomApiClient extends TwitterApiClient {

    public CustomApiClient(TwitterSession session) {
        super(session);
    }
}
