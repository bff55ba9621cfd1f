package com.valnotra.edentity.Activities;

import android.app.AlertDialog;
import android.view.View;

final class AddContactDiscardClickListener implements View.OnClickListener {
    final AddContact contact;

    AddContactDiscardClickListener(AddContact addContact) {
        contact = addContact;
    }

    @Override
    public final void onClick(View view) {
        // Asks for confirmation before discarding. Only YES runs ExitDialogListener; NO has a null
        // listener, so the dialog just closes and the edits stay.
        AlertDialog.Builder exitDialog = new AlertDialog.Builder(
                contact);

        // Setting Dialog Title
        exitDialog.setTitle("Discard!");

        // Setting Dialog Message
        exitDialog.setMessage("Are you sure you want to discard changes?");

        // Setting Icon Dialog
        exitDialog.setIcon(android.R.drawable.ic_dialog_alert);

        // Setting Positive "Yes" Button
        exitDialog.setPositiveButton("YES", new ExitDialogListener(this));

        // Setting Negative "NO" Button
        exitDialog.setNegativeButton("NO", null);

        // Showing Alert Message
        exitDialog.show();
    }
}
