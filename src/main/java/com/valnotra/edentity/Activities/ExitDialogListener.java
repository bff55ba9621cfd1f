/*
 * Dialog button handler that finishes the add-contact screen, reached through the owning discard
 * listener's contact field; the pressed button is not checked.
 */
package com.valnotra.edentity.Activities;

import android.content.DialogInterface;

final class ExitDialogListener implements android.content.DialogInterface.OnClickListener {
    final AddContactDiscardClickListener owner;

    ExitDialogListener(AddContactDiscardClickListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface v, int which) {
        this.owner.contact.finish();
    }
}
