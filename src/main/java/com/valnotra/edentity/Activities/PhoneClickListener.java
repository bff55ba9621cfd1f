package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the dialer with the tapped number filled in; the user starts the call there.
 */
final class PhoneClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;
    final String number;

    PhoneClickListener(ViewContact contact, String number) {
        this.contact = contact;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        Intent dialIntent = new Intent(Intent.ACTION_DIAL);
        dialIntent.setData(Uri.parse("tel:" + this.number));
        this.contact.startActivity(dialIntent);
    }
}
