package com.valnotra.edentity.Activities.Social;

import android.database.Cursor;
import android.os.Bundle;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

/**
 * Shows a contact's social links: its econtacts row (found by the "numbers" extra, as ViewContact
 * finds it) gives the Facebook id, Twitter handle and LinkedIn path, each shown as a tappable
 * address or "not linked".
 */
public class ContactSocial extends android.support.v7.app.AppCompatActivity {

    EdentityDatabase dbHelper;
    TextView nameView;
    TextView facebookView;
    TextView twitterView;
    TextView linkedInView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_social);

        nameView = (TextView) findViewById(R.id.ContactSocialName);
        facebookView = (TextView) findViewById(R.id.ContactSocialFacebook);
        twitterView = (TextView) findViewById(R.id.ContactSocialTwitter);
        linkedInView = (TextView) findViewById(R.id.ContactSocialLinkedIn);

        dbHelper = new EdentityDatabase(this);
        dbHelper.open();
        Cursor contact = dbHelper.searchByNumber(getIntent().getStringExtra("numbers"));
        if (contact.moveToFirst()) {
            nameView.setText(contact.getString(contact.getColumnIndex("alias")));
            // fblink holds the Facebook id, twitter the handle, linkedin the profile path after
            // "https://www.linkedin.com/".
            showLink(facebookView, "Facebook", "https://www.facebook.com/", contact.getString(contact.getColumnIndex("fblink")));
            showLink(twitterView, "Twitter", "https://twitter.com/", contact.getString(contact.getColumnIndex("twitter")));
            showLink(linkedInView, "LinkedIn", "https://www.linkedin.com/", contact.getString(contact.getColumnIndex("linkedin")));
        }
        contact.close();
        dbHelper.close();
    }

    private static void showLink(TextView view, String network, String prefix, String link) {
        if (link == null || link.equals("")) {
            view.setText(network + ": not linked");
        } else {
            view.setText(network + ": " + prefix + link);
        }
    }
}
