/*
 * Opens EditContact with the contact's contactId under "id", then finishes the contact screen so
 * that back navigation skips it.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

final class EditContactListener implements android.view.View.OnClickListener {
    final ViewContact contact;

    EditContactListener(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Intent edit = new Intent(this.contact, EditContact.class);
        edit.putExtra("id", this.contact.contactId);
        this.contact.startActivity(edit);
        this.contact.finish();
    }
}
