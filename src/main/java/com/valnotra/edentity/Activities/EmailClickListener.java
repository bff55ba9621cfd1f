package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens a mail app with a new message to the contact's email address.
 */
final class EmailClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;
    final String email;

    EmailClickListener(ViewContact contact, String email) {
        this.contact = contact;
        this.email = email;
    }

    @Override
    public final void onClick(View v) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO);
        emailIntent.setData(Uri.fromParts("mailto", this.email, null));
        this.contact.startActivity(emailIntent);
    }
}
