// Not part of any library: the one shared reader behind the sign-in stand-ins (Facebook, Twitter,
// LinkedIn). Those services are not rebuilt; a sign-in answers from an account file that a setting
// names, and reports a cancelled sign-in without one.
//
// The setting is the Java system property edentity.social.accounts: the path of a JSON file.
// Unset, unreadable or without a network's entry, that network's sign-in reports cancel (and its
// other calls answer with failure). The file, each part optional:
// {
//   "facebook": {                         // keyed by the last segment of the Graph path
//     "me": {"id": "10", "name": "Ann Lee", "first_name": "Ann", "last_name": "Lee",
//            "link": "https://...", "email": "ann@example.com", "gender": "female",
//            "age_range": {"min": 21}, "verified": true,
//            "picture": {"data": {"url": "https://example.com/p_123_n.jpg"}}},
//     "invitable_friends": {"data": [
//            {"name": "Bob", "picture": {"data": {"url": "https://example.com/f_456_n.jpg"}}}]}
//   },
//   "twitter": {
//     "user": {"id": 42, "screen_name": "ann", "name": "Ann Lee",    // the session (its id) and
//              "profile_image_url": "https://...", "email": "...",    // verify_credentials
//              "description": "...", "url": "...", "followers_count": 3, "friends_count": 2,
//              "verified": false},
//     "friends":   {"users": [ ...user objects as in /1.1/friends/list.json... ]},
//     "followers": {"users": [ ...user objects as in /1.1/followers/list.json... ]},
//     "statuses":  {"bob": [{"text": "a tweet"}, ...], ...}  // /1.1/statuses/user_timeline.json:
//                  // by screen name (no screen_name: the signed-in user's); none there: an empty list
//   },                                 // API calls are keyed by the path segment after /1.1/
//   "linkedin": {"id": "x", "firstName": "Ann", "lastName": "Lee", "pictureUrl": "https://...",
//                "emailAddress": "...", "publicProfileUrl": "https://www.linkedin.com/in/ann",
//                "headline": "...", "industry": "...", "numConnections": 5}   // people/~ JSON
// }
package social;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.json.JSONException;
import org.json.JSONObject;

public final class SocialAccounts {
    public static final String PROPERTY = "edentity.social.accounts";

    private SocialAccounts() {
    }

    /** The file's entry for a network ("facebook", "twitter", "linkedin"), or null. */
    public static JSONObject entry(String network) {
        String path = System.getProperty(PROPERTY);
        if (path == null) {
            return null;
        }
        try {
            String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
            return new JSONObject(text).optJSONObject(network);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /** Runs an answer on the main thread, as the services deliver theirs. */
    public static void post(Runnable answer) {
        new Handler(Looper.getMainLooper()).post(answer);
    }
}
