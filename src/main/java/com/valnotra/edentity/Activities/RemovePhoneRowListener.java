/*
 * Click handler that removes the row it was built with from the AddContact's phonesHolder,
 * regardless of which view was clicked.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class RemovePhoneRowListener implements View.OnClickListener {
    final AddContact contact;
    final View view;

    RemovePhoneRowListener(AddContact contact, View view) {
        this.contact = contact;
        this.view = view;
    }

    @Override
    public final void onClick(View view) {
        this.contact.phonesHolder.removeView(this.view);
    }
}
