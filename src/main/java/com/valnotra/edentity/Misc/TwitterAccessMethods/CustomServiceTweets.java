package com.valnotra.edentity.Misc.TwitterAccessMethods;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.models.Tweet;

import java.util.List;

import retrofit.http.GET;
import retrofit.http.Query;

/**
 * Async GET of a user's latest tweets; a null argument leaves its query parameter out. The tweets
 * go to cb and are not returned.
 */
public interface CustomServiceTweets {

    @GET("/1.1/statuses/user_timeline.json")
    void userTimeline(@Query("user_id") Long userId,
                      @Query("screen_name") String screenName,
                      @Query("count") Integer count,
                      @Query("since_id") Long sinceId,
                      @Query("max_id") Long maxId,
                      @Query("trim_user") Boolean trimUser,
                      @Query("exclude_replies") Boolean excludeReplies,
                      @Query("contributor_details") Boolean contributorDetails,
                      @Query("include_rts") Boolean includeRetweets,
                      Callback<List<Tweet>> cb);
}
