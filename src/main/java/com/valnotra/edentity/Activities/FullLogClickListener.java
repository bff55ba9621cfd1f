/*
 * Opens FullLog with the contact's numbers as the "query" extra. The intent is built from the
 * screen's context field, and the contact screen stays open.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

final class FullLogClickListener implements android.view.View.OnClickListener {
    final ViewContact contact;

    FullLogClickListener(ViewContact contact) {
        this.contact = contact;
    }

    @Override
    public final void onClick(View v) {
        Intent showFullLog = new Intent(this.contact.context, FullLog.class);
        showFullLog.putExtra("query", this.contact.numbers);
        this.contact.startActivity(showFullLog);
    }
}
