// Stand-in for the LinkedIn SDK's APIHelper (obfuscated com.c.b.a_2): a GET answers with the
// account file's linkedin entry (see social.SocialAccounts), the people/~ JSON, whatever the
// URL; without one the listener's error a(). Answers arrive on the main thread.
package com.c.b;

import social.SocialAccounts;

import android.content.Context;

import com.c.b.c.b_2;

import org.json.JSONObject;

public class a_2 {
    private static final a_2 instance = new a_2();

    public static a_2 a(Context context) {
        return instance;
    }

    /** getRequest. */
    public void a(Context context, String url, com.c.b.c.a_2 listener) {
        JSONObject profile = SocialAccounts.entry("linkedin");
        SocialAccounts.post(() -> {
            if (profile != null) {
                listener.a(new b_2(profile));
            } else {
                listener.a();
            }
        });
    }
}
