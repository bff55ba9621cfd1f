package com.valnotra.edentity;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The host's own data, which the app reads and writes through content providers: the call log
 * (content://call_log/calls), the contacts (content://com.android.contacts: raw_contacts, data,
 * data/phones, data/emails, phone_lookup/NUMBER) and the SMS inbox (content://sms/inbox), kept
 * in an in-memory SQLite database. {@link #install()} registers it for all three authorities;
 * {@link #load(String)} fills it from a JSON file:
 * {"calls":[{"number","type","date","duration"}], "contacts":[{"name","phones":[],"emails":[]}],
 *  "sms":[{"address","body","date"}]}.
 */
public class HostProvider extends ContentProvider {

    private static final String PHONE = ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE;
    private static final String EMAIL = ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE;
    private static final String NAME = ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE;

    private SQLiteDatabase db;

    /** Registers a new, empty host for the call log, contacts and SMS authorities. */
    public static HostProvider install() {
        HostProvider host = Robolectric.setupContentProvider(HostProvider.class, "call_log");
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, host);
        org.robolectric.shadows.ShadowContentResolver.registerProviderInternal("sms", host);
        return host;
    }

    @Override
    public boolean onCreate() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE calls (_id INTEGER PRIMARY KEY, number TEXT, type INTEGER, date INTEGER, duration INTEGER, name TEXT)");
        db.execSQL("CREATE TABLE raw_contacts (_id INTEGER PRIMARY KEY, account_type TEXT, account_name TEXT)");
        db.execSQL("CREATE TABLE data (_id INTEGER PRIMARY KEY, raw_contact_id INTEGER, contact_id INTEGER, mimetype TEXT, display_name TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT)");
        db.execSQL("CREATE TABLE sms (_id INTEGER PRIMARY KEY, address TEXT, body TEXT, date INTEGER, type INTEGER DEFAULT 1)");
        return true;
    }

    /** Adds a call as the phone would log it. */
    public void addCall(String number, int type, long date, long duration) {
        ContentValues values = new ContentValues();
        values.put("number", number);
        values.put("type", type);
        values.put("date", date);
        values.put("duration", duration);
        db.insert("calls", null, values);
    }

    /** Adds an address-book contact with its numbers and e-mail addresses; returns its id. */
    public long addContact(String name, String[] phones, String[] emails) {
        long id = db.insert("raw_contacts", "account_type", new ContentValues());
        addData(id, NAME, name);
        for (String phone : phones) addData(id, PHONE, phone);
        for (String email : emails) addData(id, EMAIL, email);
        return id;
    }

    /** Adds a message to the inbox. */
    public void addSms(String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        db.insert("sms", null, values);
    }

    /** Fills the host from a JSON file (see the class comment). */
    public void load(String path) throws Exception {
        JSONObject data = new JSONObject(new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8));
        JSONArray calls = data.optJSONArray("calls"), contacts = data.optJSONArray("contacts"), sms = data.optJSONArray("sms");
        for (int i = 0; calls != null && i < calls.length(); i++) {
            JSONObject c = calls.getJSONObject(i);
            addCall(c.getString("number"), c.getInt("type"), c.getLong("date"), c.optLong("duration"));
        }
        for (int i = 0; contacts != null && i < contacts.length(); i++) {
            JSONObject c = contacts.getJSONObject(i);
            addContact(c.getString("name"), strings(c.optJSONArray("phones")), strings(c.optJSONArray("emails")));
        }
        for (int i = 0; sms != null && i < sms.length(); i++) {
            JSONObject m = sms.getJSONObject(i);
            addSms(m.getString("address"), m.getString("body"), m.getLong("date"));
        }
    }

    private static String[] strings(JSONArray array) throws Exception {
        String[] out = new String[array == null ? 0 : array.length()];
        for (int i = 0; i < out.length; i++) out[i] = array.getString(i);
        return out;
    }

    private void addData(long rawId, String mimetype, String value) {
        ContentValues values = new ContentValues();
        values.put("raw_contact_id", rawId);
        values.put("mimetype", mimetype);
        values.put("data1", value);
        insert(ContactsContract.Data.CONTENT_URI, values);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
        String table = table(uri);
        String where = selection;
        if (table.equals("data") && uri.getPathSegments().size() > 1) {
            // data/phones, data/emails and phone_lookup/NUMBER are views on the data rows.
            String kind = uri.getPathSegments().get(0).equals("phone_lookup") || uri.getLastPathSegment().equals("phones") ? PHONE : EMAIL;
            String filter = "mimetype = '" + kind + "'";
            if (uri.getPathSegments().get(0).equals("phone_lookup")) {
                filter += " AND replace(replace(data1, ' ', ''), '-', '') = '" + uri.getLastPathSegment().replace("'", "") + "'";
            }
            where = selection == null ? filter : "(" + selection + ") AND " + filter;
        }
        return db.query(table, projection, where, args, null, null, sort);
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        String table = table(uri);
        if (table.equals("data")) {
            long rawId = values.getAsLong("raw_contact_id");
            values.put("contact_id", rawId);
            if (!NAME.equals(values.getAsString("mimetype"))) {
                try (Cursor name = db.query("data", new String[]{"data1"}, "raw_contact_id = ? AND mimetype = ?",
                        new String[]{String.valueOf(rawId), NAME}, null, null, null)) {
                    if (name.moveToFirst()) values.put("display_name", name.getString(0));
                }
            } else {
                values.put("display_name", values.getAsString("data1"));
            }
        }
        return Uri.withAppendedPath(uri, String.valueOf(db.insert(table, null, values)));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return db.update(table(uri), values, selection, args);
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return db.delete(table(uri), selection, args);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private static String table(Uri uri) {
        String first = uri.getPathSegments().isEmpty() ? "" : uri.getPathSegments().get(0);
        switch (uri.getAuthority()) {
            case "call_log": return "calls";
            case "sms": return "sms";
            default: return first.equals("raw_contacts") ? "raw_contacts" : "data";
        }
    }
}
