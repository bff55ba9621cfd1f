// Stand-in for Twitter Kit's Tweet model: its text.
package com.twitter.sdk.android.core.models;

public class Tweet {
    public final String text;

    public Tweet(String text) {
        this.text = text;
    }
}
