/*
 * Click handler that asks the user to confirm discarding edits on an EditContact screen. YES hands
 * off to DiscardConfirmListener, which finishes the activity; NO only closes the dialog and keeps
 * the edits.
 */
package com.valnotra.edentity.Activities;

import android.app.AlertDialog;
import android.view.View;

final class DiscardClickListener implements View.OnClickListener {
    final EditContact editContact;

    DiscardClickListener(EditContact editContact) {
        this.editContact = editContact;
    }

    @Override
    public final void onClick(View view) {
        new AlertDialog.Builder(this.editContact)
                .setTitle("Discard!")
                .setMessage("Are you sure you want to discard changes?")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setPositiveButton("YES", new DiscardConfirmListener(this))
                .setNegativeButton("NO", null).show();
    }
}
