package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.database.EdentityDatabase;

/**
 * Writes the alias to the profile row with profileid 1 on every keystroke, then calls
 * setProfileSync(0). An emptied field is stored as an empty string.
 */
final class AliasWatcher implements TextWatcher
{
    final ProfileOneFragment fragment;

    AliasWatcher(ProfileOneFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void afterTextChanged(Editable paramEditable)
    {
        // nothing is stored here, onTextChanged saves the text
        EdentityDatabase database = fragment.database;
        paramEditable.toString();
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    public final void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String alias = fragment.aliasEdit.getText().toString();

        // INVISIBLE keeps the header's space, so the field does not shift when it empties.
        if (!alias.equals("")) {
            fragment.aliasHeader.setVisibility(View.VISIBLE);
        } else
            fragment.aliasHeader.setVisibility(View.INVISIBLE);

        fragment.database.open();

        EdentityDatabase database = fragment.database;
        ContentValues values = new ContentValues();
        values.put("alias", alias);
        database.database.update("profile", values, "profileid='1'", null);
        database.setProfileSync(0);

        fragment.database.close();
    }
}
