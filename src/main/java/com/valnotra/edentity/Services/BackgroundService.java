package com.valnotra.edentity.Services;

import android.app.IntentService;
import android.content.Intent;

import com.valnotra.edentity.sync.SyncSender;

/**
 * Started by HomeActivity when it is not running. On its worker thread it sends what the
 * database holds unsent, then stops itself (an IntentService stops when its work is done).
 *
 * Sends, each as a form post with id = APP_KEY (layouts in SyncSender / ProfileUploadTask):
 *   BASE_URL + "synccalllogs.php"   unsent calls (calllogs = JSON array); "OK" marks them synced
 *   BASE_URL + "synccontacts.php"   unsent contacts (contacts = JSON array); "OK" marks them synced
 *   BASE_URL + "uploadprofile.php"  the profile card, when profile.sync is 0; "OK" marks it synced
 *   BASE_URL + "syncactivity.php"   last_on, last_off, lt, ln, time; reply not read
 *   BASE_URL + "uploaddp.php"       the user's picture, when a failed upload left it in dpsync
 */
public class BackgroundService extends IntentService {

    public BackgroundService() {
        super("BackgroundService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SyncSender.sendAll(this, "BackgroundService");
    }
}
