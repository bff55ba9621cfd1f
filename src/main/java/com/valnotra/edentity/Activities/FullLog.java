package com.valnotra.edentity.Activities;

import android.app.SearchManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.calllog.CallLogFragment;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.model.CallLogEntry;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;

/**
 * The whole device call log, newest first, loaded in three stages (BatchLoadTask, NextBatchTask,
 * FinalizeTask). The "query" extra (SearchManager.QUERY) is "" for every call, or a
 * comma-separated list of numbers to show only the calls of those numbers.
 */
public class FullLog extends android.support.v7.app.AppCompatActivity {
    /**
     * The rows shown; the adapter holds this same list.
     */
    ArrayList<CallLogEntry> results = new ArrayList<>();
    /**
     * Rows read by the running stage, moved into results on the UI thread when it ends.
     */
    ArrayList<CallLogEntry> pending = new ArrayList<>();
    CallLogAdapter adapter;
    TextView statusView;
    ListView logList;
    String dataPath = Environment.getExternalStorageDirectory() + File.separator + "Edentity";
    String query;
    EdentityDatabase database;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_log);
        query = getIntent().getStringExtra(SearchManager.QUERY);
        database = new EdentityDatabase(this);
        statusView = (TextView) findViewById(R.id.full_log_status);
        logList = (ListView) findViewById(R.id.full_log_list);
        adapter = new CallLogAdapter(this, this, results);
        logList.setAdapter(adapter);
        new BatchLoadTask(this, (byte) 0).execute();
    }

    /**
     * Runs on a background thread. Reads one range of the call log into pending: "n" is the first
     * n calls, "from,to" the calls from..to counted from 1 (so "51,300" is LIMIT 50,250).
     */
    void loadBatch(String range) {
        String limit = range;
        if (range.contains(",")) {
            String[] bounds = range.split(",");
            int from = Integer.parseInt(bounds[0]);
            int to = Integer.parseInt(bounds[1]);
            limit = (from - 1) + "," + (to - from + 1);
        }
        // The numbers asked for, in the stored (normalized) form; empty means every call.
        HashSet<String> wanted = new HashSet<>();
        if (query.length() > 0) {
            for (String number : query.split(",")) {
                wanted.add(PhoneUtils.normalizeNumber(number));
            }
        }

        String[] projection = new String[]{
                android.provider.CallLog.Calls.NUMBER,
                android.provider.CallLog.Calls.TYPE,
                android.provider.CallLog.Calls.DATE,
                android.provider.CallLog.Calls.DURATION,
        };
        Cursor calls = getContentResolver().query(Uri.parse("content://call_log/calls"), projection,
                null, null, "date DESC LIMIT " + limit);
        if (calls == null) {
            return;
        }
        database.open();
        int numberIndex = calls.getColumnIndex(android.provider.CallLog.Calls.NUMBER);
        int typeIndex = calls.getColumnIndex(android.provider.CallLog.Calls.TYPE);
        int dateIndex = calls.getColumnIndex(android.provider.CallLog.Calls.DATE);
        int durationIndex = calls.getColumnIndex(android.provider.CallLog.Calls.DURATION);
        while (calls.moveToNext()) {
            String phoneNumber = calls.getString(numberIndex);
            String normalized = PhoneUtils.normalizeNumber(phoneNumber);
            if (wanted.size() > 0 && !wanted.contains(normalized)) {
                continue;
            }
            Date callTime = new Date(calls.getLong(dateIndex));
            String duration = calls.getString(durationIndex);
            // Types other than the three below (and an unreadable type) show as "NEW", as on the
            // HOME tab.
            String callType = "NEW";
            switch (calls.getInt(typeIndex)) {
                case android.provider.CallLog.Calls.OUTGOING_TYPE:
                    callType = "OUTGOING";
                    break;
                case android.provider.CallLog.Calls.INCOMING_TYPE:
                    callType = "INCOMING";
                    break;
                case android.provider.CallLog.Calls.MISSED_TYPE:
                    callType = "MISSED";
                    break;
            }
            CallLogEntry entry = new CallLogEntry(database.getContactName(normalized), phoneNumber,
                    PhoneUtils.formatDate(callTime), PhoneUtils.formatDuration(duration, callType),
                    callType, callTime.getTime());

            // Network icons from the saved contact of the number; a link counts when it is longer
            // than one character, and a NULL column leaves the rest false.
            Cursor links = database.searchByNumber(normalized);
            try {
                if (links.moveToFirst()) {
                    entry.hasFacebook = links.getString(links.getColumnIndex("fblink")).length() > 1;
                    entry.hasLinkedin = links.getString(links.getColumnIndex("linkedin")).length() > 1;
                    entry.hasTwitter = links.getString(links.getColumnIndex("twitter")).length() > 1;
                    entry.hasGooglePlus = links.getString(links.getColumnIndex("googleplus")).length() > 1;
                    entry.hasPrimaryNumber = links.getString(links.getColumnIndex("primary_number")).length() > 1;
                }
            } catch (Exception e) {
            }
            links.close();
            pending.add(entry);
        }
        calls.close();
        database.close();
    }

    /** The HOME tab's initials tile for the name (CallLogFragment.createAvatar). */
    static Bitmap getLetterAvatar(String name) {
        return CallLogFragment.createAvatar(name);
    }
}
