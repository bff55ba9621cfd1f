// Stand-in for Twitter Kit's User model; each field's API key is noted.
package com.twitter.sdk.android.core.models;

public class User {
    public String description;
    public String email;
    public int followersCount;    // followers_count
    public int friendsCount;      // friends_count
    public long id;
    public String name;
    public String profileImageUrl; // profile_image_url
    public String screenName;     // screen_name
    public String url;
    public boolean verified;
}
