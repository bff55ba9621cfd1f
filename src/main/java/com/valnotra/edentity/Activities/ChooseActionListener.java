/*
 * On click, opens ChooseAction with the contact's numbers under "numbers" and its alias under
 * "name". The contact screen is not finished, so back returns to it.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

final class ChooseActionListener implements android.view.View.OnClickListener {
    final ViewContact contact;

    ChooseActionListener(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Intent addContact = new Intent(this.contact, ChooseAction.class);
        addContact.putExtra("numbers", this.contact.numbers);
        addContact.putExtra("name", this.contact.alias);
        this.contact.startActivity(addContact);
    }
}
