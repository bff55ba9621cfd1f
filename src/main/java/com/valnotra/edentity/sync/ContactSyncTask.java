package com.valnotra.edentity.sync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.database.EdentityDatabase;

/**
 * Run by the profile pages' Skip and last Next when online, while the page shows its updating
 * overlay: sends the unsent contacts, then the profile, then opens HomeActivity and finishes the
 * profile activity (the overlay is never hidden; the screen is left instead).
 *
 * Sends (see SyncSender and ProfileUploadTask for the layouts):
 *   BASE_URL + "synccontacts.php"   id = appKey, contacts = JSON array, 10 a post; "OK" marks them synced
 *   BASE_URL + "uploadprofile.php"  id = appKey, profile = {"card":{...}}; "OK" marks the profile synced
 * A failed post only leaves the rows unsynced for the background service; Home opens either way.
 */
public final class ContactSyncTask extends AsyncTask {

    final Activity activity;
    Context context;
    String appKey;

    public ContactSyncTask(Activity activity, Context context, String appKey) {
        this.activity = activity;
        this.context = context;
        this.appKey = appKey;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        EdentityDatabase database = new EdentityDatabase(context);
        database.open();
        try {
            SyncSender.sendContacts(database, appKey);
        } catch (Exception e) {
            Log.e("ContactSyncTask", "contacts: " + e);
        } finally {
            database.close();
        }
        return ProfileUploadTask.upload(context, appKey, "ContactSyncTask");
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        Intent intent = new Intent(activity, HomeActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
