// Stand-in for Twitter Kit's Callback<T> (obfuscated core.f): success a(v) and failure a(ae);
// Callback's success and failure hand on to them (the stand-ins always pass a v and an ae).
package com.twitter.sdk.android.core;

public abstract class f<T> extends Callback<T> {
    public abstract void a(v<T> result);

    public abstract void a(ae exception);

    @Override
    public void success(Result<T> result) {
        a((v<T>) result);
    }

    @Override
    public void failure(TwitterException exception) {
        a((ae) exception);
    }
}
