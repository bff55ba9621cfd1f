// Stand-in for Twitter Kit's TwitterApiClient: answers from the account file
// (see social.SocialAccounts), on the main thread. getService(Class) gives a service for the app's
// retrofit-annotated interfaces: a call reads its @GET path, takes the twitter entry's key named by
// the segment after "/1.1/" ("/1.1/friends/list.json" reads "friends") and hands its JSON to the
// call's last argument, the Callback, as a retrofit Response; a JSON array (the tweets of
// "statuses") also comes as a list of Tweet in the result's data. "statuses" is keyed by screen
// name: a timeline call answers the asked user's (the signed-in user's when asked without a
// screen_name), an empty list for a user without one. getAccountService() is the account service.
package com.twitter.sdk.android.core;

import social.SocialAccounts;

import com.twitter.sdk.android.core.models.Tweet;
import com.twitter.sdk.android.core.services.AccountService;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;
import retrofit.mime.TypedByteArray;

public class TwitterApiClient {
    public TwitterApiClient(TwitterSession session) {
    }

    public <T> T getService(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> {
                    answer(method.getAnnotation(GET.class).value(), screenName(method, args),
                            (Callback<Object>) args[args.length - 1]);
                    return null;
                }));
    }

    public AccountService getAccountService() {
        return new AccountService();
    }

    /** The call's "screen_name" query argument, or null without one. */
    private static String screenName(Method method, Object[] args) {
        Annotation[][] annotations = method.getParameterAnnotations();
        for (int n = 0; n < annotations.length; n++) {
            for (Annotation annotation : annotations[n]) {
                if (annotation instanceof Query && ((Query) annotation).value().equals("screen_name") && args[n] != null) {
                    return args[n].toString();
                }
            }
        }
        return null;
    }

    private static void answer(String path, String screenName, Callback<Object> callback) {
        JSONObject account = SocialAccounts.entry("twitter");
        Object json = account == null ? null : account.opt(path.split("/")[2]);
        if (account != null && path.contains("/statuses/")) {
            // the asked user's tweets, keyed by screen name (without one, the signed-in user's);
            // none for a user without an entry
            JSONObject statuses = account.optJSONObject("statuses");
            JSONObject user = account.optJSONObject("user");
            String name = screenName != null ? screenName : user == null ? "" : user.optString("screen_name");
            json = statuses == null ? null : statuses.optJSONArray(name);
            json = json == null ? new JSONArray() : json;
        }
        if (json == null) {
            SocialAccounts.post(() -> callback.failure(new TwitterException("no answer for " + path)));
            return;
        }
        Response response = new Response("https://api.twitter.com" + path, 200, "OK",
                Collections.emptyList(),
                new TypedByteArray("application/json", json.toString().getBytes(StandardCharsets.UTF_8)));
        Object data = response;
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Tweet> tweets = new ArrayList<>();
            for (int n = 0; n < array.length(); n++) {
                tweets.add(new Tweet(array.optJSONObject(n).optString("text")));
            }
            data = tweets;
        }
        Object result = data;
        SocialAccounts.post(() -> callback.success(new Result<Object>(result, response)));
    }
}
