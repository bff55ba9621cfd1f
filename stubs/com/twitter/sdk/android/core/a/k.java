// Stand-in for Twitter Kit's User model (obfuscated core.a.k); each field's API key is noted.
package com.twitter.sdk.android.core.a;

public class k {
    public String a; // description
    public String b; // email
    public int c;    // followers_count
    public int d;    // friends_count
    public long e;   // id
    public String f; // name
    public String g; // profile_image_url
    public String h; // screen_name
    public String i; // url
    public boolean j; // verified
}
