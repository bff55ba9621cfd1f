/*
 * Keeps the office_address column of profile row 1 in step with ProfileThreeFragment's office
 * address field. It also shows the field's header only while there is text. Each callback opens
 * the host's database, writes and closes it.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;

import com.valnotra.edentity.database.EdentityDatabase;

final class OfficeAddressWatcher implements TextWatcher {
    final ProfileThreeFragment host;

    OfficeAddressWatcher(ProfileThreeFragment host) {
        super();
        this.host = host;
    }

    public final void afterTextChanged(Editable s) {
        this.host.database.open();
        EdentityDatabase database = this.host.database;
        String address = s.toString();
        // Uses a bound argument, so the typed address needs no escaping.
        database.database.execSQL("UPDATE profile SET office_address=? WHERE profileid=1", new String[]{address});
        this.host.database.close();
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Runs before afterTextChanged for the same edit and reads the field directly. It writes the
     * same column and also resets the profile sync flag with setProfileSync(0).
     */
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String address = this.host.officeAddressField.getText().toString();
        if (!address.equals("")) {
            this.host.officeAddressHeader.setVisibility(0);
        } else {
            // 4 is View.INVISIBLE; 0 above is View.VISIBLE.
            this.host.officeAddressHeader.setVisibility(4);
        }

        this.host.database.open();
        EdentityDatabase database = this.host.database;
        ContentValues values = new ContentValues();
        values.put("office_address", address);
        database.database.update("profile", values, "profileid='1'", null);
        database.setProfileSync(0);
        this.host.database.close();
    }
}
