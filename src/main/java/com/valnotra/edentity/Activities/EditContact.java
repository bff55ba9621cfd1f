package com.valnotra.edentity.Activities;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

/**
 * Edits the econtacts row given by the int extra "id": name, organization, designation, tags,
 * email and one phone row per stored number. Save (SaveContactClickListener) writes the non-empty
 * fields back; Discard asks before closing.
 */
public class EditContact extends android.support.v7.app.AppCompatActivity {
    EdentityDatabase db;
    Context context;
    int contactId;
    String alias = "";
    String organization = "";
    String designation = "";
    String tags = "";
    String email = "";
    /**
     * Starts empty; SaveContactClickListener rebuilds it from the phone rows.
     */
    String numbers = "";
    /**
     * The stored numbers, comma-separated, as they were when the screen opened.
     */
    String oldNumbers = "";
    EditText aliasInput;
    EditText organizationInput;
    EditText designationInput;
    EditText tagsInput;
    EditText emailInput;
    /**
     * Phone rows, then the add button as its last child.
     */
    LinearLayout phonesHolder;
    Button addNumberButton;
    Button saveButton;
    Button discardButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_contact);
        context = this;
        db = new EdentityDatabase(this);
        contactId = getIntent().getIntExtra("id", 0);

        aliasInput = (EditText) findViewById(R.id.edit_contact_alias);
        organizationInput = (EditText) findViewById(R.id.edit_contact_organization);
        designationInput = (EditText) findViewById(R.id.edit_contact_designation);
        tagsInput = (EditText) findViewById(R.id.edit_contact_tags);
        emailInput = (EditText) findViewById(R.id.edit_contact_email);
        phonesHolder = (LinearLayout) findViewById(R.id.edit_contact_phones_holder);
        addNumberButton = (Button) findViewById(R.id.edit_contact_add_phone);
        saveButton = (Button) findViewById(R.id.edit_contact_save);
        discardButton = (Button) findViewById(R.id.edit_contact_discard);

        db.open();
        Cursor contact = db.database.query("econtacts", null, "_id = ?",
                new String[]{String.valueOf(contactId)}, null, null, null);
        if (contact.moveToFirst()) {
            alias = contact.getString(contact.getColumnIndex("alias"));
            organization = contact.getString(contact.getColumnIndex("organization"));
            designation = contact.getString(contact.getColumnIndex("designation"));
            // The save writes the tags field to additionaltags, so that is what is edited here.
            tags = contact.getString(contact.getColumnIndex("additionaltags"));
            email = contact.getString(contact.getColumnIndex("email"));
            oldNumbers = contact.getString(contact.getColumnIndex("numbers"));
        }
        contact.close();
        db.close();

        aliasInput.setText(alias);
        organizationInput.setText(organization);
        designationInput.setText(designation);
        tagsInput.setText(tags);
        emailInput.setText(email);
        // One row per stored number, each inserted before the add button.
        for (String number : oldNumbers.split(",")) {
            phonesHolder.addView(newNumberField(number), phonesHolder.getChildCount() - 1);
        }

        addNumberButton.setOnClickListener(new AddNumberClickListener(this));
        saveButton.setOnClickListener(new SaveContactClickListener(this));
        discardButton.setOnClickListener(new DiscardClickListener(this));
    }

    // Inflates a phone row holding the given number whose cancel button removes it again
    View newNumberField(String number) {
        View row = LayoutInflater.from(this).inflate(R.layout.item_list_phone, null);
        ((EditText) row.findViewById(R.id.et_phone)).setText(number);
        row.findViewById(R.id.btn_cancel).setOnClickListener(new RemoveNumberClickListener(this, row));
        return row;
    }
}
