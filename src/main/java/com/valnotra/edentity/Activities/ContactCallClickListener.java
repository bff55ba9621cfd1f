/*
 * Click listener for a ViewContact screen that starts a phone call to one stored number from that
 * activity when tapped.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Calls the phone row's number directly with ACTION_CALL, which needs the CALL_PHONE permission.
 */
final class ContactCallClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;
    final String number;

    ContactCallClickListener(ViewContact contact, String number) {
        this.contact = contact;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        Intent callIntent = new Intent(Intent.ACTION_CALL);
        // The number is appended to "tel:" exactly as stored, with no normalizing or escaping
        // here.
        callIntent.setData(Uri.parse("tel:" + this.number));
        this.contact.startActivity(callIntent);
    }
}
