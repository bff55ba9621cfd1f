/*
 * Places a call to the phone number it was built with when its view is clicked, starting the call
 * from the log activity held by the CallLogAdapter.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class CallClickListener implements View.OnClickListener {
    final CallLogAdapter holder;
    final String phone;

    CallClickListener(CallLogAdapter callLogAdapter, String str) {
        this.holder = callLogAdapter;
        this.phone = str;
    }

    @Override
    public final void onClick(View view) {
        Intent callIntent = new Intent("android.intent.action.CALL").setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The "tel:" prefix makes the number a telephone URI, which ACTION_CALL dials directly and
        // which requires the CALL_PHONE permission.
        callIntent.setData(Uri.parse("tel:" + this.phone));
        holder.log.startActivity(callIntent);
    }
}
