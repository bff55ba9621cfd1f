package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the contact's stored LinkedIn profile URL (linkedInLink) in a browser or the LinkedIn app.
 */
final class LinkedInClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;

    LinkedInClickListener(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Intent linkedInIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.contact.linkedInLink));
        this.contact.startActivity(linkedInIntent);
    }
}
