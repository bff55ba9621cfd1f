package com.valnotra.edentity.sync;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.database.EdentityDatabase;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashSet;
import java.util.Set;

/**
 * What the senders (ContactSyncTask, ProfileUploadTask, ProfilePictureUploader and the two
 * services) post to the server. Every call is a form-encoded POST to BASE_URL + a path, with the
 * user's app id (APP_KEY) as "id"; a non-2xx reply or an IOException counts as "".
 *
 *   synccontacts.php  id, contacts = JSON array of the unsent contacts, up to 10 a post:
 *                     [{"alias":..,"numbers":..,"fblink":..,"twitter":..,"email":..}, ...]
 *                     reply "OK" → each contact is marked synced (markContactSynced(numbers)).
 *   synccalllogs.php  id, calllogs = JSON array of the unsent calls, up to 50 a post:
 *                     [{"timestamp":<ms>,"phone":..,"type":<1 in, 2 out, 3 missed>,"duration":<s>}, ...]
 *                     reply "OK" → each call is marked synced (markCallLogSynced(timestamp)).
 *   syncactivity.php  id, last_on, last_off (ms as text, "0" when never set), lt, ln, time
 *                     (the stored location); the reply is not read.
 *   uploaddp.php      id, type ("1" JPEG, "2" GIF, as the card's profile_picture_type),
 *                     picture = the file's bytes in base64 on one line; reply "OK" = stored.
 * The profile itself goes through ProfileUploadTask (uploadprofile.php).
 */
public final class SyncSender {

    private SyncSender() {
    }

    /** The form post every sender uses; "" when the post fails or the reply is not 2xx. */
    static String post(String url, FormBody formBody) {
        Request request = new Request.Builder()
                .url(url)
                .method("POST", formBody)
                .build();
        String reply = "";
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (response.isSuccessful()) {
                reply = response.body().string();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return reply;
    }

    /** The stored app id, null before the OTP was validated. */
    public static String appKey(Context context) {
        return context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.APP_KEY, null);
    }

    /** Sends the unsent contacts 10 at a time until none is left or a post is not answered "OK". */
    public static void sendContacts(EdentityDatabase database, String appKey) throws JSONException {
        // A contact whose numbers cannot be marked (NULL numbers) would come back in every batch:
        // the run stops when a batch holds one already sent.
        Set<String> sent = new HashSet<String>();
        while (true) {
            JSONArray contacts = new JSONArray();
            Cursor cursor = database.getUnsyncedContacts();
            while (cursor.moveToNext()) {
                JSONObject contact = new JSONObject();
                contact.put("alias", text(cursor, "alias"));
                contact.put("numbers", text(cursor, "numbers"));
                contact.put("fblink", text(cursor, "fblink"));
                contact.put("twitter", text(cursor, "twitter"));
                contact.put("email", text(cursor, "email"));
                contacts.put(contact);
            }
            cursor.close();
            if (contacts.length() == 0) {
                return;
            }
            for (int i = 0; i < contacts.length(); i++) {
                if (!sent.add(contacts.getJSONObject(i).getString("numbers"))) {
                    return;
                }
            }
            FormBody formBody = new FormBody.Builder()
                    .add("id", appKey)
                    .add("contacts", contacts.toString())
                    .build();
            if (!post(AppConstants.BASE_URL + "synccontacts.php", formBody).equals("OK")) {
                return;
            }
            for (int i = 0; i < contacts.length(); i++) {
                String numbers = contacts.getJSONObject(i).getString("numbers");
                // markContactSynced matches numbers LIKE %numbers%: an empty one would mark all.
                if (!numbers.equals("")) {
                    database.markContactSynced(numbers);
                }
            }
        }
    }

    /** Sends the unsent calls 50 at a time until none is left or a post is not answered "OK". */
    public static void sendCallLogs(EdentityDatabase database, String appKey) throws JSONException {
        Set<String> sent = new HashSet<String>();
        while (true) {
            JSONArray calls = new JSONArray();
            Cursor cursor = database.getUnsyncCallLogs();
            while (cursor.moveToNext()) {
                JSONObject call = new JSONObject();
                call.put("timestamp", cursor.getLong(cursor.getColumnIndex("timestamp")));
                call.put("phone", text(cursor, "phone"));
                call.put("type", cursor.getInt(cursor.getColumnIndex("type")));
                call.put("duration", cursor.getInt(cursor.getColumnIndex("duration")));
                calls.put(call);
            }
            cursor.close();
            if (calls.length() == 0) {
                return;
            }
            for (int i = 0; i < calls.length(); i++) {
                if (!sent.add(calls.getJSONObject(i).getString("timestamp"))) {
                    return;
                }
            }
            FormBody formBody = new FormBody.Builder()
                    .add("id", appKey)
                    .add("calllogs", calls.toString())
                    .build();
            if (!post(AppConstants.BASE_URL + "synccalllogs.php", formBody).equals("OK")) {
                return;
            }
            for (int i = 0; i < calls.length(); i++) {
                database.markCallLogSynced(calls.getJSONObject(i).getString("timestamp"));
            }
        }
    }

    /** Sends when the app was last started and closed, and the stored location. */
    public static void sendActivity(EdentityDatabase database, String appKey) {
        String lt = "0";
        String ln = "0";
        String time = "0";
        Cursor cursor = database.getLocation();
        if (cursor.moveToFirst()) {
            lt = text(cursor, "lt");
            ln = text(cursor, "ln");
            time = text(cursor, "time");
        }
        cursor.close();
        FormBody formBody = new FormBody.Builder()
                .add("id", appKey)
                .add("last_on", database.getLastOn())
                .add("last_off", database.getLastOff())
                .add("lt", lt)
                .add("ln", ln)
                .add("time", time)
                .build();
        post(AppConstants.BASE_URL + "syncactivity.php", formBody);
    }

    /**
     * The user's picture as ChooseImageMode stores it: Edentity/profile/pic/<name>.gif, else
     * <name>.jpg; null when neither exists.
     */
    public static File profilePicture(String name) {
        File directory = new File(Environment.getExternalStorageDirectory() + File.separator + "Edentity"
                + File.separator + "profile" + File.separator + "pic");
        File gif = new File(directory, name + ".gif");
        if (gif.isFile()) {
            return gif;
        }
        File jpg = new File(directory, name + ".jpg");
        return jpg.isFile() ? jpg : null;
    }

    /** Uploads the picture file; true when the server answered "OK". */
    public static boolean uploadPicture(File picture, String appKey) {
        String encoded;
        try {
            encoded = Base64.encodeToString(readAll(picture), Base64.NO_WRAP);
        } catch (IOException e) {
            Log.e("SyncSender", "picture not readable: " + picture);
            return false;
        }
        FormBody formBody = new FormBody.Builder()
                .add("id", appKey)
                .add("type", picture.getName().endsWith(".gif") ? "2" : "1")
                .add("picture", encoded)
                .build();
        return post(AppConstants.BASE_URL + "uploaddp.php", formBody).equals("OK");
    }

    /**
     * The whole run of the services: calls, contacts, the profile when it is unsynced, the
     * activity times and location, and the picture when its upload is queued (dpsync holds the
     * user's phone after a failed upload). Each part that throws is logged and the next one runs.
     */
    public static void sendAll(Context context, String tag) {
        String appKey = appKey(context);
        EdentityDatabase database = new EdentityDatabase(context);
        database.open();
        try {
            try {
                sendCallLogs(database, appKey);
            } catch (Exception e) {
                Log.e(tag, "call logs: " + e);
            }
            try {
                sendContacts(database, appKey);
            } catch (Exception e) {
                Log.e(tag, "contacts: " + e);
            }
            Cursor cursor = database.getProfileSyncCursor();
            boolean profileUnsynced = cursor.moveToFirst() && cursor.getInt(0) == 0;
            cursor.close();
            if (profileUnsynced) {
                ProfileUploadTask.upload(context, appKey, tag);
            }
            try {
                sendActivity(database, appKey);
            } catch (Exception e) {
                Log.e(tag, "activity: " + e);
            }
            if (!database.isDpSyncEmpty()) {
                String phone = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.PHONE_KEY, null);
                File picture = profilePicture(phone);
                try {
                    // With no picture left there is nothing to send, and the queue is emptied too.
                    if (picture == null || uploadPicture(picture, appKey)) {
                        database.removeDpSync(phone);
                    }
                } catch (Exception e) {
                    Log.e(tag, "picture: " + e);
                }
            }
        } finally {
            database.close();
        }
    }

    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndex(column));
        return value == null ? "" : value;
    }

    private static byte[] readAll(File file) throws IOException {
        InputStream in = new FileInputStream(file);
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return bytes.toByteArray();
        } finally {
            in.close();
        }
    }
}
