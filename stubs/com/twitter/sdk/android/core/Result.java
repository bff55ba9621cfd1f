// Stand-in for Twitter Kit's Result<T>: the HTTP response (its data is in the subclass v).
package com.twitter.sdk.android.core;

import retrofit.client.Response;

public class Result<T> {
    public final Response response;

    public Result(Response response) {
        this.response = response;
    }
}
