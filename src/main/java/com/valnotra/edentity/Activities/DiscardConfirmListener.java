/*
 * Handler for the dialog's YES button; it finishes the EditContact screen, reached through the
 * parent DiscardClickListener, so unsaved edits are dropped.
 */
package com.valnotra.edentity.Activities;

import android.content.DialogInterface;

final class DiscardConfirmListener implements DialogInterface.OnClickListener {
    final DiscardClickListener parent;

    DiscardConfirmListener(DiscardClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.parent.editContact.finish();
    }
}
