// Stand-in for the Facebook SDK's FacebookCallback (obfuscated com.facebook.s): the sign-in outcome.
package com.facebook;

import com.facebook.login.LoginResult;

public interface s extends FacebookCallback<LoginResult> {
    /** Cancelled. */
    void a();

    /** Signed in: the argument is a com.facebook.login.ag. */
    void a(Object result);

    /** Error. */
    void b();
}
