/*
 * Retrofit call to Twitter's friends/list endpoint for a user id, returning the raw response
 * through a callback.
 */
package com.valnotra.edentity.Activities.Intro;

import com.twitter.sdk.android.core.Callback;

import retrofit.client.Response;
import retrofit.http.GET;
import retrofit.http.Query;

public interface CustomService {

    @GET("/1.1/friends/list.json")
    void list(@Query("user_id") long userId, Callback<Response> cb);
}
