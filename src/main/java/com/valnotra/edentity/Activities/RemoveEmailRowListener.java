package com.valnotra.edentity.Activities;

import android.view.View;

final class RemoveEmailRowListener implements View.OnClickListener {
    final AddContact contact;
    final View view;

    RemoveEmailRowListener(AddContact contact, View view) {
        this.contact = contact;
        this.view = view;
    }

    /**
     * Removes the row given at construction from emailHolder, not the clicked view.
     */
    @Override
    public final void onClick(View view) {
        this.contact.emailHolder.removeView(this.view);
    }
}
