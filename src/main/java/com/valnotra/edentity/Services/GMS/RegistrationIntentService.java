package com.valnotra.edentity.Services.GMS;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.valnotra.edentity.Misc.AppConstants;

import java.util.UUID;

/**
 * Started by RegisterActivity: gets the push registration token and stores it under TOKEN_KEY,
 * where TokenCheckRunnable waits for it. The token is sent at OTP validation and is the id other
 * users reach this one by (gid).
 *
 * Google's token service cannot be had here, so the token is a stand-in made on the phone: a
 * random UUID without dashes (32 characters). A token already stored is kept.
 */
public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        if (prefs.getString(AppConstants.TOKEN_KEY, "").equals("")) {
            String token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(AppConstants.TOKEN_KEY, token).commit();
        }
    }
}
