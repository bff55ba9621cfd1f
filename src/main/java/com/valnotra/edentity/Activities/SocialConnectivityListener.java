/*
 * Opens SocialConnectivity from the contact screen on click. No extras are passed, so the new
 * screen gets nothing about this contact from the intent, and the contact screen stays open.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.Social.SocialConnectivity;

final class SocialConnectivityListener implements android.view.View.OnClickListener {
    final ViewContact contact;

    SocialConnectivityListener(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.contact, SocialConnectivity.class);
        this.contact.startActivity(intent);
    }
}
