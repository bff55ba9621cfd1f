package com.valnotra.edentity.Activities.Social;

import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Adds no members; it only passes the session to TwitterApiClient's constructor.
 */
public final class TweetsApiClient extends TwitterApiClient {

    public TweetsApiClient(TwitterSession twittersession)
    {
        super(twittersession);
    }
}
