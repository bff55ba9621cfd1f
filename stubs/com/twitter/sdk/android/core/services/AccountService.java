// Stand-in for Twitter Kit's AccountService: verifyCredentials answers from the account file (see
// social.SocialAccounts), on the main thread.
package com.twitter.sdk.android.core.services;

import social.SocialAccounts;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.models.User;

import org.json.JSONObject;

public class AccountService {
    /** Answers the twitter entry's "user" as a User, or failure without one. */
    public void verifyCredentials(Boolean includeEntities, Boolean skipStatus, Callback<User> callback) {
        JSONObject account = SocialAccounts.entry("twitter");
        JSONObject json = account == null ? null : account.optJSONObject("user");
        if (json == null) {
            SocialAccounts.post(() -> callback.failure(new TwitterException("no account")));
            return;
        }
        User user = new User();
        user.description = json.optString("description");
        user.email = json.optString("email");
        user.followersCount = json.optInt("followers_count");
        user.friendsCount = json.optInt("friends_count");
        user.id = json.optLong("id");
        user.name = json.optString("name");
        user.profileImageUrl = json.optString("profile_image_url");
        user.screenName = json.optString("screen_name");
        user.url = json.optString("url");
        user.verified = json.optBoolean("verified");
        SocialAccounts.post(() -> callback.success(new Result<User>(user, null)));
    }
}
