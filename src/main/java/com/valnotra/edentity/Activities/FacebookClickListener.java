/*
 * Click listener on a ViewContact screen that opens the Facebook profile of the contact shown
 * there.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

/**
 * Opens the intent built by ViewContact.facebookProfileIntent from the contact's facebookLink.
 */
final class FacebookClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;

    FacebookClickListener(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        // The link is read when the click happens, not at construction, so the intent uses
        // whatever facebookLink holds at that moment.
        Intent facebookIntent = ViewContact.facebookProfileIntent(this.contact.context, this.contact.facebookLink);
        this.contact.startActivity(facebookIntent);
    }
}
