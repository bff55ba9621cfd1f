/*
 * Keeps the stored last name in step with its EditText. On every text change it shows or hides the
 * header, then opens the database, passes the whole field text to setLname and closes it again.
 */
package com.valnotra.edentity.profile;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.database.EdentityDatabase;

final class LastNameWatcher implements TextWatcher
{
    final ProfileOneFragment fragment;

    LastNameWatcher(ProfileOneFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable paramEditable)
    {
        // nothing is stored here, onTextChanged saves the text
        EdentityDatabase database = fragment.database;
        paramEditable.toString();
    }

    public final void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}

    public final void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        String lastName = fragment.lastNameEdit.getText().toString();

        // An empty field hides the header with INVISIBLE, which keeps its layout space.
        if (!lastName.equals("")) {
            fragment.lastNameHeader.setVisibility(View.VISIBLE);

        } else
            fragment.lastNameHeader.setVisibility(View.INVISIBLE);

        // Opened and closed on each keystroke because the fragment closes the database once setup
        // is finished.
        fragment.database.open();

        fragment.database.setLname(lastName);

        fragment.database.close();
    }
}
