/*
 * Click handler that adds one more email row to an AddContact screen's emailHolder.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class AddEmailRowClickListener implements View.OnClickListener {
    final AddContact addContact;

    AddEmailRowClickListener(AddContact contact) {
        this.addContact = contact;
    }

    @Override
    public final void onClick(View view) {
        int index = this.addContact.emailHolder.getChildCount();
        // Index count-1 puts the new row just before the holder's last child, which stays at the
        // end.
        this.addContact.emailHolder.addView(AddContact.createEmailRow(this.addContact), index - 1);
    }
}
