package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;

import com.valnotra.edentity.database.EdentityDatabase;

/**
 * Stores the chosen salutation in the profile row with profileid 1, then calls setProfileSync(0).
 * It also runs when the selection is set from code.
 */
final class SalutationSelectedListener implements AdapterView.OnItemSelectedListener
{
    final ProfileOneFragment fragment;

    SalutationSelectedListener(ProfileOneFragment fragment)
    {
        this.fragment = fragment;
    }

    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        String salutationItem = adapterView.getItemAtPosition(position).toString();
        fragment.database.open();

        EdentityDatabase database = fragment.database;
        ContentValues values = new ContentValues();
        values.put("salutation", salutationItem);
        database.database.update("profile", values, "profileid='1'", null);
        database.setProfileSync(0);

        fragment.database.close();
    }

    public final void onNothingSelected(AdapterView<?> parent) {}
}
