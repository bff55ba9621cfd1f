package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.Social.ContactSocial;

/**
 * Opens ContactSocial for this contact (extra "numbers", as ViewContact got it), keeping this
 * view on the back stack.
 */
final class ContactSocialListener implements android.view.View.OnClickListener {
    final ViewContact contact;

    ContactSocialListener(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(this.contact, ContactSocial.class);
        intent.putExtra("numbers", this.contact.numbers);
        this.contact.startActivity(intent);
    }
}
