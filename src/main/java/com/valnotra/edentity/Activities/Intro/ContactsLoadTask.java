package com.valnotra.edentity.Activities.Intro;

import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.model.ContactRecord;

import java.util.LinkedHashMap;

/**
 * Imports the device's contacts once the contacts permission is granted. Every contact with a
 * phone number is read into pendingItems (numbers normalized and comma separated, the first
 * email), then stored: phonecontacts is refilled with them, and each one not yet in econtacts
 * under that name and those numbers is added there. Stored records go to loadedItems, and
 * progressBar / statusText show the count. At the end the step marker "2" is saved and
 * Permission02 opens.
 */
final class ContactsLoadTask extends AsyncTask<Void, Integer, Void> {
    final Permission01 activity;

    ContactsLoadTask(Permission01 permission) {
        super();
        this.activity = permission;
    }

    @Override
    protected void onPreExecute() {
        activity.statusText.setText("Reading contacts...");
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Keyed by the address book's contact id, so a contact with several numbers stays one record.
        LinkedHashMap<String, ContactRecord> records = new LinkedHashMap<>();
        Cursor phones = activity.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null,
                Phone.DISPLAY_NAME + " ASC");
        if (phones != null) {
            while (phones.moveToNext()) {
                String number = PhoneUtils.normalizeNumber(phones.getString(2));
                if (number.equals("")) {
                    continue;
                }
                ContactRecord record = records.get(phones.getString(0));
                if (record == null) {
                    // A contact without a name is stored under its number.
                    String name = phones.getString(1) == null ? number : phones.getString(1);
                    records.put(phones.getString(0), new ContactRecord(phones.getString(0), name, number, ""));
                } else if (!("," + record.numbers + ",").contains("," + number + ",")) {
                    record.numbers = record.numbers + "," + number;
                }
            }
            phones.close();
        }

        Cursor emails = activity.getContentResolver().query(Email.CONTENT_URI,
                new String[]{Email.CONTACT_ID, Email.ADDRESS}, null, null, null);
        if (emails != null) {
            while (emails.moveToNext()) {
                ContactRecord record = records.get(emails.getString(0));
                if (record != null && record.email.equals("") && emails.getString(1) != null) {
                    record.email = emails.getString(1);
                }
            }
            emails.close();
        }
        activity.pendingItems.addAll(records.values());

        int total = activity.pendingItems.size();
        activity.database.open();
        // phonecontacts mirrors the address book, so a second import does not double it.
        activity.database.database.delete("phonecontacts", null, null);
        for (ContactRecord record : activity.pendingItems) {
            ContentValues cv = new ContentValues();
            cv.put("contactid", record.contactId);
            cv.put("name", record.name);
            cv.put("number", record.numbers);
            cv.put("email", record.email);
            activity.database.database.insert("phonecontacts", null, cv);
            activity.database.addContactIfMissing(record.name, record.numbers);
            // The HOME tab and the frequent callers read each number's name from contactname.
            for (String number : record.numbers.split(",")) {
                activity.database.addContactName(number, record.name);
            }

            activity.loadedItems.add(record);
            publishProgress(activity.loadedItems.size(), total);
        }
        activity.pendingItems.clear();
        activity.database.close();
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        activity.progressBar.setMax(values[1]);
        activity.progressBar.setProgress(values[0]);
        activity.statusText.setText("Loading contacts " + values[0] + " of " + values[1]);
    }

    @Override
    protected void onPostExecute(Void result) {
        // commit() writes synchronously, so BACK_SAVE_KEY holds "2" before Permission02 starts.
        SharedPreferences.Editor editor = activity.getSharedPreferences(AppConstants.PREFS_NAME, 0).edit();
        editor.putString(AppConstants.BACK_SAVE_KEY, "2");
        editor.commit();

        activity.startActivity(new Intent(activity, Permission02.class));
        // Finishing removes this step, so Back from Permission02 does not return here.
        activity.finish();
    }
}
