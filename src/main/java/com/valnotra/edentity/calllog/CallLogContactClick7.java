/*
 * Opens the ViewContact screen for one frequent-caller avatar slot. It passes the caller's number
 * as the "numbers" extra and starts the activity through the task's host fragment.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.ViewContact;

final class CallLogContactClick7 implements View.OnClickListener {
    final CallLogTask outer;
    final String number;

    /**
     * The number is captured when CallLogTask.onPostExecute builds the slot, and it stays fixed
     * for the life of this listener.
     */
    CallLogContactClick7(CallLogTask calllogtask, String s) {
        outer = calllogtask;
        number = s;

    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(outer.host.context,
                ViewContact.class);
        intent.putExtra("numbers", number);
        outer.host.startActivity(intent);
    }
}
