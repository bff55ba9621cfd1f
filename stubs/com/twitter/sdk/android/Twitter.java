// Stand-in for Twitter Kit's Twitter kit (real name), as handed to Fabric.
package com.twitter.sdk.android;

import io.fabric.sdk.android.Kit;

import com.twitter.sdk.android.core.TwitterAuthConfig;

public class Twitter extends Kit {
    public Twitter(TwitterAuthConfig config) {
    }
}
