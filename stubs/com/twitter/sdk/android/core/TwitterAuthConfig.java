// Stand-in for Twitter Kit's TwitterAuthConfig: the stand-in needs no key or secret.
package com.twitter.sdk.android.core;

public class TwitterAuthConfig {
    public TwitterAuthConfig(String consumerKey, String consumerSecret) {
    }
}
