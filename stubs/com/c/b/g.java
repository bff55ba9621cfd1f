// Stand-in for the LinkedIn SDK's LISessionManager (obfuscated com.c.b.g): sign-in succeeds when
// the account file (see social.SocialAccounts) has a linkedin entry, else reports an error
// "cancelled". Answers arrive on the main thread.
package com.c.b;

import social.SocialAccounts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.c.b.a.e;
import com.c.b.c.c_2;

public class g {
    private static final g instance = new g();

    public static g a(Context context) {
        return instance;
    }

    /** init: signs in. */
    public void a(Activity activity, com.c.b.d.a_2 scope, c_2 listener) {
        boolean signedIn = SocialAccounts.entry("linkedin") != null;
        SocialAccounts.post(() -> {
            if (signedIn) {
                listener.a();
            } else {
                listener.a(new e("cancelled"));
            }
        });
    }

    /** The stand-in sign-in starts no activity, so no result belongs to it. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
