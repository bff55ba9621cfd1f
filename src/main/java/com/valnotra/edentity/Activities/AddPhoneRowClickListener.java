/*
 * Click handler that adds a row built by AddContact.createPhoneRow to an AddContact screen's
 * phonesHolder.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class AddPhoneRowClickListener implements View.OnClickListener {
    final AddContact addContact;

    AddPhoneRowClickListener(AddContact contact) {
        this.addContact = contact;
    }

    @Override
    public final void onClick(View view) {
        int index = this.addContact.phonesHolder.getChildCount();
        // Index count-1 keeps the holder's last child at the end, below every added row.
        this.addContact.phonesHolder.addView(AddContact.createPhoneRow(this.addContact), index - 1);
    }
}
