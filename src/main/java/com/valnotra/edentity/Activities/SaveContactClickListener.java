/*
 * Save handler for EditContact. Each non-empty input is trimmed, copied into the activity's field
 * and written to the database, then the screen shows a toast and finishes. Empty inputs leave both
 * the field and the stored value unchanged. The database is opened first and closed before the
 * toast; writes go through contact.db helpers or direct updates on econtacts by contactId and on
 * contactname by number.
 */
package com.valnotra.edentity.Activities;

import android.content.ContentValues;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

final class SaveContactClickListener implements View.OnClickListener {
    final EditContact contact;

    SaveContactClickListener(EditContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        String[] smsText;
        this.contact.db.open();

        // The length test runs on untrimmed text, so an entry of only spaces passes and saves an
        // empty alias. The same holds for each field below.
        if (this.contact.aliasInput.getText().length() > 0) {
            this.contact.alias = this.contact.aliasInput.getText().toString().trim();
            EdentityDatabase db = this.contact.db;
            int contactId = this.contact.contactId;
            String alias = this.contact.alias;
            ContentValues values = new ContentValues();
            values.put("alias", alias);
            db.database.update("econtacts", values, "_id = " + contactId, null);
            // The new alias is also written as uname for every old number in the comma-separated
            // oldNumbers.
            smsText = this.contact.oldNumbers.split(",");
            for (int i = 0; i < smsText.length; i++) {
                EdentityDatabase nameDb = this.contact.db;
                String number = smsText[i];
                String name = this.contact.alias;
                ContentValues nameValues = new ContentValues();
                nameValues.put("uname", name);
                nameDb.database.update("contactname", nameValues, "phnumber = ?", new String[]{number});
            }
        }

        if (this.contact.organizationInput.getText().length() > 0) {
            this.contact.organization = this.contact.organizationInput.getText().toString().trim();
            this.contact.db.setContactOrganization(this.contact.contactId, this.contact.organization);
        }

        if (this.contact.designationInput.getText().length() > 0) {
            this.contact.designation = this.contact.designationInput.getText().toString().trim();
            this.contact.db.setContactDesignation(this.contact.contactId, this.contact.designation);
        }

        if (this.contact.tagsInput.getText().length() > 0) {
            this.contact.tags = this.contact.tagsInput.getText().toString().trim();
            EdentityDatabase db = this.contact.db;
            int contactId = this.contact.contactId;
            String tags = this.contact.tags;
            ContentValues values = new ContentValues();
            values.put("additionaltags", tags);
            db.database.update("econtacts", values, "_id = " + contactId, null);
        }

        if (this.contact.emailInput.getText().length() > 0) {
            this.contact.email = this.contact.emailInput.getText().toString().trim();
            this.contact.db.linkEmail(this.contact.contactId, this.contact.email);
        }

        // The loop reads every child except the last one, so with a single child there are no
        // number rows to read.
        if (this.contact.phonesHolder.getChildCount() > 1) {
            for (int i = 0; i < this.contact.phonesHolder.getChildCount() - 1; i++) {
                EditText phoneEditText = (EditText) this.contact.phonesHolder.getChildAt(i).findViewById(R.id.et_phone);
                if (phoneEditText.getText().toString().trim().length() > 0) {
                    // Each non-blank row is normalized and appended after a comma. For example,
                    // with numbers empty and rows "123" and "456", this builds ",123,456", which
                    // the substring below turns into "123,456".
                    this.contact.numbers = this.contact.numbers + "," + PhoneUtils.normalizeNumber(phoneEditText.getText().toString().trim());
                }
            }
            // Rows that are all blank leave the numbers as they are, as no rows do.
            if (this.contact.numbers.length() > 0) {
                this.contact.numbers = this.contact.numbers.substring(1);
                EdentityDatabase db = this.contact.db;
                int contactId = this.contact.contactId;
                String numbers = this.contact.numbers;
                ContentValues values = new ContentValues();
                values.put("numbers", numbers);
                db.database.update("econtacts", values, "_id = " + contactId, null);
                // Each saved number is normalized again and linked to the current alias through
                // addContactName.
                smsText = this.contact.numbers.split(",");
                for (int i = 0; i < smsText.length; i++) {
                    this.contact.db.addContactName(PhoneUtils.normalizeNumber(smsText[i]), this.contact.alias);
                }
            }
        }

        this.contact.db.close();
        Toast.makeText(this.contact.context, "Contact Saved", Toast.LENGTH_SHORT).show();
        // The editor closes right after the toast, whichever inputs were filled.
        this.contact.finish();
    }
}
