/*
 * Saves the add-contact form when its save button is clicked. It copies each form field into the
 * matching saved* field of the AddContact instance it was built with, and joins any extra email
 * and phone rows into comma-separated strings. When both a name and a phone are present, it writes
 * the contact to the activity's database helper and to ContactSaver, shows a toast and closes the
 * activity. The listener keeps no state of its own; it reads and writes only fields of that
 * AddContact.
 */
package com.valnotra.edentity.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valnotra.edentity.R;
import com.valnotra.edentity.files.ContactSaver;
import com.valnotra.edentity.files.PhoneUtils;

final class AddContactSaveListener implements View.OnClickListener {
    final AddContact contact;

    AddContactSaveListener(AddContact addContact) {
        this.contact = addContact;
    }

    @Override
    public final void onClick(View view) {
        // Each field gets either its text or "", never null, so later checks can compare with ""
        // directly.
        if (this.contact.nameField.getText().length() > 0) {
            this.contact.savedName = this.contact.nameField.getText().toString();
        } else {
            this.contact.savedName = "";
        }
        if (this.contact.organizationField.getText().length() > 0) {
            this.contact.savedOrganization = this.contact.organizationField.getText().toString();
        } else {
            this.contact.savedOrganization = "";
        }
        if (this.contact.designationField.getText().length() > 0) {
            this.contact.savedDesignation = this.contact.designationField.getText().toString();
        } else {
            this.contact.savedDesignation = "";
        }
        if (this.contact.twitterField.getText().length() > 0) {
            this.contact.savedTwitter = this.contact.twitterField.getText().toString();
        } else {
            this.contact.savedTwitter = "";
        }
        if (this.contact.tagField.getText().length() > 0) {
            this.contact.savedTag = this.contact.tagField.getText().toString();
        } else {
            this.contact.savedTag = "";
        }
        if (this.contact.emailField.getText().length() > 0) {
            this.contact.savedEmail = this.contact.emailField.getText().toString();
        } else {
            this.contact.savedEmail = "";
        }
        // Extra email rows are children 1 to count-2, as for phones; each appends ",value", blanks
        // included; e.g. 5 children give rows 1, 2 and 3.
        if (!this.contact.savedEmail.equals("") && contact.emailHolder.getChildCount() > 2) {
            for (int i = 1; i < contact.emailHolder.getChildCount() - 1; i++) {
                EditText et = (EditText) contact.emailHolder.getChildAt(i).findViewById(R.id.et_email);
                contact.savedEmail += "," + et.getText().toString();
            }

        }
        if (this.contact.phoneField.getText().length() > 0) {
             this.contact.savedPhone = this.contact.phoneField.getText().toString();
        } else {
             this.contact.savedPhone = "";
        }

        // Extra phone rows are read only when the first phone is filled, and they cover the same
        // child range as the email rows. Unlike emails, a blank row is skipped and a filled row is
        // trimmed and normalised. For example, rows holding " 123 " and "" add only one
        // ",<normalised 123>".
        if (!this.contact.savedPhone.equals("") && contact.phonesHolder.getChildCount() > 2) {
            for (int i = 1; i < contact.phonesHolder.getChildCount() - 1; i++) {
                EditText et = (EditText) contact.phonesHolder.getChildAt(i).findViewById(R.id.et_phone);
                //normalise number before adding
                if(et.getText().toString().trim().length() > 0) {
                    String number = PhoneUtils.normalizeNumber(et.getText().toString().trim());
                    contact.savedPhone += "," + number;
                }

            }
        }

        // Both savedPhone and savedName must be non-empty. Otherwise the click does nothing
        // and shows no message.
        if (!this.contact.savedPhone.equals("") && !this.contact.savedName.equals("")) {
            // The helper is opened before the insert and closed after it. The insert passes "" for
            // every column the form has no field for, and a fixed "0" in the second-to-last
            // position.
            contact.dbHelper.open();
            contact.dbHelper.insertContact("", "", "", this.contact.savedName, this.contact.savedDesignation, this.contact.savedOrganization, "", "", this.contact.savedPhone, this.contact.savedEmail, "", "", "", "", "", this.contact.savedTwitter, "", "", "", "", "", "", "", this.contact.savedTag, "0", "");
            contact.dbHelper.close();
            // ContactSaver gets the same joined phone and email strings, so a contact with several
            // numbers reaches it as one comma-separated value.
            ContactSaver contactSaver = new ContactSaver(this.contact.context, this.contact.savedName, this.contact.savedPhone, this.contact.savedEmail, this.contact.savedOrganization, this.contact.savedDesignation);
            contactSaver.save();
            Toast.makeText(this.contact.context, "Contact Saved", Toast.LENGTH_SHORT).show();
            // The activity closes only after a save; when the check fails, the form stays open
            // with its input untouched.
            this.contact.finish();
        }
    }
}
