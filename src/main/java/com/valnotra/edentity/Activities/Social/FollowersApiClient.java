package com.valnotra.edentity.Activities.Social;

import com.twitter.sdk.android.core.ah;
import com.twitter.sdk.android.core.y;

/**
 * Adds no members; it only passes the session to y's constructor.
 */
public final class FollowersApiClient extends y {

    public FollowersApiClient(ah ah)
    {
        super(ah);
    }
}
