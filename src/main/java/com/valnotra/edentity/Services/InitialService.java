package com.valnotra.edentity.Services;

import android.app.IntentService;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.sync.SyncSender;

/**
 * Started by Intro.Permission02 once the call-log permission is granted. On its worker thread it
 * copies the device's call log into the calllog table (number, type, date, duration, as
 * CallLogFragment reads them), then sends what is unsent like BackgroundService does, and stops.
 *
 * Sends (layouts in SyncSender / ProfileUploadTask), each with id = APP_KEY:
 *   BASE_URL + "synccalllogs.php", "synccontacts.php", "uploadprofile.php", "syncactivity.php",
 *   and "uploaddp.php" when a picture upload is queued.
 */
public class InitialService extends IntentService {

    public InitialService() {
        super("InitialService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        String[] projection = new String[]{"number", "type", "date", "duration"};
        EdentityDatabase database = new EdentityDatabase(this);
        database.open();
        Cursor cursor = null;
        try {
            cursor = getContentResolver().query(Uri.parse("content://call_log/calls"), projection, null, null, "date DESC");
            while (cursor != null && cursor.moveToNext()) {
                try {
                    // A row that does not parse (no date, a non-numeric duration) is skipped.
                    database.addCallLog(cursor.getString(2), PhoneUtils.normalizeNumber(cursor.getString(0)),
                            Integer.parseInt(cursor.getString(1)), Integer.parseInt(cursor.getString(3)));
                } catch (Exception e) {
                    Log.e("InitialService", "call not imported: " + e);
                }
            }
        } catch (Exception e) {
            Log.e("InitialService", "call log not read: " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            database.close();
        }
        SyncSender.sendAll(this, "InitialService");
    }
}
