/*
 * Saves the institution field of profile row 1 on each edit and toggles the field's header.
 * onTextChanged writes the PhoneUtils.cleanText result through ContentValues and clears the sync
 * flag with setProfileSync(0). afterTextChanged then writes the same value again with a bound
 * execSQL, so each edit opens and closes the database twice.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

final class InstituteWatcher implements TextWatcher
{
    /**
     * Supplies the EditText, the header and the shared database, so the watcher is added only
     * after onCreateView has built them.
     */
    final ProfileSevenFragment fragment;

    InstituteWatcher(ProfileSevenFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // For each edit, Android calls this after onTextChanged. The same PhoneUtils.cleanText
        // result is the bind argument here.
        fragment.database.open();

        EdentityDatabase database = fragment.database;
        String institution = PhoneUtils.cleanText(s.toString());
        database.database.execSQL("UPDATE profile SET institution=? WHERE profileid=1", new String[]{institution});

        fragment.database.close();
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        String institution = fragment.instituteEdit.getText().toString();

        // Visibility follows the raw text, not the cleaned value stored below. An empty field
        // hides the header with INVISIBLE, which keeps its space.
        if (!institution.equals(""))
            fragment.instituteHeader.setVisibility(View.VISIBLE);
        else
            fragment.instituteHeader.setVisibility(View.INVISIBLE);

        // Opened per edit because the fragment closes the database after setup.
        fragment.database.open();

        EdentityDatabase database = fragment.database;
        // This update stores the cleaned text, and setProfileSync(0) follows it.
        String cleanedInstitution = PhoneUtils.cleanText(institution);
        ContentValues values = new ContentValues();
        values.put("institution", cleanedInstitution);
        database.database.update("profile", values, "profileid='1'", null);
        database.setProfileSync(0);

        fragment.database.close();
    }
}
