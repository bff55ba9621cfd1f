/*
 * Opens ViewContact for the number it was built with, passing the number through
 * PhoneUtils.normalizeNumber under the "numbers" extra.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.files.PhoneUtils;

final class ViewNumberClickListener implements View.OnClickListener {
    final CallLogAdapter holder;
    final String number;

    ViewNumberClickListener(CallLogAdapter callLogAdapter, String str) {
        this.holder = callLogAdapter;
        this.number = str;
    }

    @Override
    public final void onClick(View view) {
        // The intent is built from the adapter's context but started from the adapter's log
        // activity.
        Intent viewNumberIntent = new Intent(this.holder.context, ViewContact.class);
        viewNumberIntent.putExtra("numbers", PhoneUtils.normalizeNumber(this.number));
        holder.log.startActivity(viewNumberIntent);
    }
}
