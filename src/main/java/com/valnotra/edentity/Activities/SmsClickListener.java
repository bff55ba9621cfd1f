/*
 * Opens the device's messaging app for the number given at construction, sending a VIEW intent
 * with an sms: URI such as sms:5551234. If no app handles it, startActivity throws
 * ActivityNotFoundException.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SmsClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;
    final String number;

    SmsClickListener(ViewContact contact, String number) {
        this.contact = contact;
        this.number = number;
    }

    @Override
    public final void onClick(View v) {
        Intent smsAction = new Intent("android.intent.action.VIEW");
        smsAction.setData(Uri.fromParts("sms", this.number, null));
        this.contact.startActivity(smsAction);
    }
}
