package com.valnotra.edentity.Activities;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

/**
 * Form for a new contact. The first phone field is filled from the "number" extra, and more phone
 * and email rows can be added and removed.
 */
public class AddContact extends android.support.v7.app.AppCompatActivity {

    String savedName;
    String savedPhone;
    String savedOrganization;
    String savedDesignation;
    String savedEmail;
    String savedTag;
    String savedTwitter;
    EdentityDatabase dbHelper;
    Context context;
    android.support.v7.app.ActionBar actionBar;
    LinearLayout phonesHolder;
    LinearLayout emailHolder;
    LinearLayout tagHolder;
    EditText nameField;
    EditText designationField;
    EditText organizationField;
    EditText phoneField;
    EditText emailField;
    EditText tagField;
    EditText twitterField;
    Button addMorePhoneButton;
    Button addMoreEmailButton;
    String number="";

    // Inflates a phone row whose cancel button removes it again
    static LinearLayout createPhoneRow(AddContact contact)
    {
        // Inflating with a null parent drops the layout parameters of the row's XML root. The cast
        // below only works if that root is a LinearLayout.
        View row=LayoutInflater.from(contact).inflate(R.layout.item_list_phone, null);
        ImageButton cancelButton=(ImageButton)row.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new RemovePhoneRowListener(contact, row));
        return (LinearLayout)row;
    }

    // Inflates an email row whose cancel button removes it again
    static LinearLayout createEmailRow(AddContact contact)
    {
        View row=LayoutInflater.from(contact).inflate(R.layout.item_list_email, null);
        ImageButton cancelButton=(ImageButton)row.findViewById(R.id.btn_cancel);
        cancelButton.setOnClickListener(new RemoveEmailRowListener(contact, row));
        return (LinearLayout)row;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so these calls stay ahead
        // of super.onCreate and setContentView; requesting them later throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_contact);
        context=this;
        dbHelper=new EdentityDatabase(this);
        actionBar = getDelegate().getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.action_bar_add_contact, null);
        // Save and cancel are in the custom action-bar layout, not in activity_add_contact, so
        // they are found on mCustomView rather than with findViewById.
        Button saveButton=(Button)mCustomView.findViewById(R.id.action_save);
        saveButton.setOnClickListener(new AddContactSaveListener(this));
        Button cancelButton=(Button)mCustomView.findViewById(R.id.action_cancel);
        cancelButton.setOnClickListener(new AddContactDiscardClickListener(this));
        actionBar.setCustomView(mCustomView);
        actionBar.show();
        actionBar.setElevation(0.0F);

        // getStringExtra returns null when the extra is absent, which replaces the "" default; the
        // phone field then starts empty.
        number = getIntent().getStringExtra("number");

        nameField=(EditText)findViewById(R.id.add_contact_name);
        organizationField=(EditText)findViewById(R.id.add_contact_organization);
        designationField=(EditText)findViewById(R.id.add_contcat_designation);
        phoneField=(EditText)findViewById(R.id.et_initial_ph);
        emailField=(EditText)findViewById(R.id.et_initial_email);
        tagField=(EditText)findViewById(R.id.et_initial_tag);
        twitterField=(EditText)findViewById(R.id.et_initial_tw);
        phoneField.setText(number);

        phonesHolder=(LinearLayout)findViewById(R.id.add_contact_phones_holder);
        emailHolder=(LinearLayout)findViewById(R.id.add_contact_email_holder);
        tagHolder=(LinearLayout)findViewById(R.id.add_contact_tag_holder);

        addMorePhoneButton=(Button)findViewById(R.id.btn_add_more_phone);
        addMorePhoneButton.setOnClickListener(new AddPhoneRowClickListener(this));

        addMoreEmailButton=(Button)findViewById(R.id.btn_add_more_email);
        addMoreEmailButton.setOnClickListener(new AddEmailRowClickListener(this));
    }
}
