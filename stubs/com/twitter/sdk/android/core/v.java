// Stand-in for Twitter Kit's Result<T> (obfuscated core.v): the data a and the HTTP response b.
package com.twitter.sdk.android.core;

import retrofit.client.Response;

public class v<T> extends Result<T> {
    public final T a;
    public final Response b;

    public v(T data, Response response) {
        super(response);
        a = data;
        b = response;
    }
}
