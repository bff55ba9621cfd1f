package com.valnotra.edentity.Activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.models.FacebookContact;
import com.valnotra.edentity.models.TwitterContact;
import com.valnotra.edentity.models.EmailContact;
import com.valnotra.edentity.models.MergeCandidate;

import java.util.ArrayList;

/**
 * Screen listing stored contacts for merging. The list is filled by MergeInitTask and the tasks
 * it chains, which start once the adapter is attached.
 */
public class MergeContacts extends AppCompatActivity {

    ProgressBar progressBar;
    ListView contactList;
    Context context;
    EdentityDatabase database;
    double matchThreshold = 0.7;
    ArrayList<MergeCandidate> contacts = new ArrayList<>();
    ArrayList<EmailContact> emailContacts = new ArrayList<>();
    ArrayList<FacebookContact> facebookContacts = new ArrayList<>();
    ArrayList<TwitterContact> twitterContacts = new ArrayList<>();
    RelativeLayout hiddenLayout;
    MergeContactsAdapter adapter;

    // Loads the stored contacts, skipping those that already have an email, twitter and facebook link
    static void loadContacts(MergeContacts activity) {
        // The database stays open while the cursor is read and is closed after the cursor.
        activity.database.open();
        Cursor cursor = activity.database.getContactsByAlias();
        // Every column value is compared with equals, so a null email, twitter or fblink throws
        // here.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndex("_id"));
            String alias = cursor.getString(cursor.getColumnIndex("alias"));
            String numbers = cursor.getString(cursor.getColumnIndex("numbers"));
            String twitter = cursor.getString(cursor.getColumnIndex("twitter"));
            String email = cursor.getString(cursor.getColumnIndex("email"));
            String fbLink = cursor.getString(cursor.getColumnIndex("fblink"));
            // A contact is left out only when all three fields are non-empty. One blank field
            // keeps it.
            if (!email.equals("") && !twitter.equals("") && !fbLink.equals("")) {
                continue;
            }
            activity.contacts.add(new MergeCandidate(id, alias, numbers, email, twitter, fbLink));
        }
        cursor.close();
        activity.database.close();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_contacts);
        context = MergeContacts.this;
        database = new EdentityDatabase(context);
        try {
            progressBar = (ProgressBar) findViewById(R.id.merge_contact_progressbar);
            contactList = (ListView) findViewById(R.id.merge_contact_holder);
            hiddenLayout = (RelativeLayout) findViewById(R.id.rlHide);
            // The adapter gets a list of its own; the tasks fill contacts off the main thread and
            // MergeMatchTask hands it over on the main thread when done.
            adapter = new MergeContactsAdapter(MergeContacts.this, new ArrayList<MergeCandidate>());
            contactList.setAdapter(adapter);
            new MergeInitTask(this, (byte) 0).execute(new String[0]);
        } catch (Exception e) {
            database.open();
            database.addCrashLog("MergeContact", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());
            database.close();
        }
    }

}
