/*
 * Click handler that adds an empty number field to an EditContact screen's phonesHolder.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class AddNumberClickListener implements View.OnClickListener {
    final EditContact contact;

    AddNumberClickListener(EditContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View view) {
        int index = this.contact.phonesHolder.getChildCount();
        // Inserting at count-1 keeps the holder's last child after the new field.
        this.contact.phonesHolder.addView(this.contact.newNumberField(""), index - 1);
    }
}
