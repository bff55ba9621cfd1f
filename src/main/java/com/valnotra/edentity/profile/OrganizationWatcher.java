/*
 * Keeps the organization column of profile row 1 in step with ProfileTwoFragment's organization
 * field. It also shows the field's header only while there is text. Picking a suggestion also
 * triggers it, because SuggestionClickListener sets this field's text.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;

import com.valnotra.edentity.database.EdentityDatabase;

final class OrganizationWatcher implements TextWatcher {
    final ProfileTwoFragment host;

    OrganizationWatcher(ProfileTwoFragment host) {
        super();
        this.host = host;
    }

    public final void afterTextChanged(Editable s) {
        this.host.database.open();
        EdentityDatabase database = this.host.database;
        String organization = s.toString();
        // Uses a bound argument, so company names containing quotes are stored as typed.
        database.database.execSQL("UPDATE profile SET organization=? WHERE profileid=1", new String[]{organization});
        this.host.database.close();
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Runs before afterTextChanged for the same edit and reads the field directly. It writes the
     * same column and resets the profile sync flag with setProfileSync(0).
     */
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String organization = this.host.organizationField.getText().toString();

        if (!organization.equals("")) {
            this.host.organizationHeader.setVisibility(0);
        } else {
            // 4 is View.INVISIBLE; 0 is View.VISIBLE.
            this.host.organizationHeader.setVisibility(4);
        }
        this.host.database.open();
        EdentityDatabase database = this.host.database;
        ContentValues values = new ContentValues();
        values.put("organization", organization);
        database.database.update("profile", values, "profileid='1'", null);
        database.setProfileSync(0);
        this.host.database.close();
    }
}
