// Stand-in for Twitter Kit's SessionManager<T>: holds the active session, or null.
package com.twitter.sdk.android.core;

public class SessionManager<T> {
    private T active;

    public T getActiveSession() {
        return active;
    }

    public void setActiveSession(T session) {
        active = session;
    }

    public void clearActiveSession() {
        active = null;
    }
}
