// Stand-in for the LinkedIn SDK's APIHelper: a GET answers with the account file's linkedin entry
// (see social.SocialAccounts), the people/~ JSON, whatever the URL; without one the listener's
// onApiError. Answers arrive on the main thread.
package com.linkedin.platform;

import social.SocialAccounts;

import android.content.Context;

import com.linkedin.platform.errors.LIApiError;
import com.linkedin.platform.listeners.ApiListener;
import com.linkedin.platform.listeners.ApiResponse;

import org.json.JSONObject;

public class APIHelper {
    private static final APIHelper instance = new APIHelper();

    public static APIHelper getInstance(Context context) {
        return instance;
    }

    public void getRequest(Context context, String url, ApiListener listener) {
        JSONObject profile = SocialAccounts.entry("linkedin");
        SocialAccounts.post(() -> {
            if (profile != null) {
                listener.onApiSuccess(new ApiResponse(profile));
            } else {
                listener.onApiError(new LIApiError("no account"));
            }
        });
    }
}
