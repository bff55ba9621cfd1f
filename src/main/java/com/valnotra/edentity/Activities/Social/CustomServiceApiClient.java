package com.valnotra.edentity.Activities.Social;

import com.twitter.sdk.android.core.ah;
import com.twitter.sdk.android.core.y;

/**
 * Adds no members; it only passes the session to y's constructor.
 */
public final class CustomServiceApiClient extends y {

    public CustomServiceApiClient(ah ah)
    {
        super(ah);
    }
}
