package com.valnotra.edentity.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.ProfileStore;

import okhttp3.FormBody;

/**
 * Posts the user's own profile (profile row 1) and marks it synced when the server keeps it.
 *
 * POST BASE_URL + "uploadprofile.php", form-encoded:
 *   id      = APP_KEY from the prefs
 *   profile = the card JSON text, {"card":{"salutation":..,"fname":..,"lname":..,"alias":..,
 *             "designation":..,"organization":..,"logo":..,"primary_number":..,
 *             "secondary_number":..,"email":..,"fax":..,"office_address":..,"home_address":..,
 *             "fblink":..,"linkedin":..,"twitter":..,"googleplus":..,"causes":..,"hobbies":..,
 *             "interests":..,"institution":..,"yrofpassing":..,"tags":..}}
 *             (ProfileStore.getShareProfile(): text only; the picture goes to uploaddp.php)
 * Reply: "OK" when stored → setProfileSync(1); anything else leaves sync at 0 for the next run.
 * The tag names the caller in the log.
 */
public final class ProfileUploadTask extends AsyncTask {

    Context context;
    String tag;

    public ProfileUploadTask(Context context, String tag) {
        this.context = context;
        this.tag = tag;
    }

    /** Sends the profile now, on the calling thread; true when the server answered "OK". */
    static boolean upload(Context context, String appKey, String tag) {
        String reply = "";
        try {
            FormBody formBody = new FormBody.Builder()
                    .add("id", appKey)
                    .add("profile", new ProfileStore(context).getShareProfile().toString())
                    .build();
            reply = SyncSender.post(AppConstants.BASE_URL + "uploadprofile.php", formBody);
        } catch (Exception e) {
            Log.e("ProfileUploadTask", tag + ": " + e);
        }
        Log.i("ProfileUploadTask", tag + ": reply \"" + reply + "\"");
        if (!reply.equals("OK")) {
            return false;
        }
        EdentityDatabase database = new EdentityDatabase(context);
        database.open();
        database.setProfileSync(1);
        database.close();
        return true;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return upload(context, SyncSender.appKey(context), tag);
    }
}
