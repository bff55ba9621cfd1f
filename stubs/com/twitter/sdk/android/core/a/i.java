// Stand-in for Twitter Kit's Tweet model (obfuscated core.a.i): b is the text.
package com.twitter.sdk.android.core.a;

public class i {
    public final String b;

    public i(String text) {
        b = text;
    }
}
