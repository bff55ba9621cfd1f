/*
 * Keeps the designation column of profile row 1 in step with ProfileTwoFragment's designation
 * field while the user types. It also shows the field's header only while the field has text. Each
 * callback opens the host's shared database, writes, then closes it, so no connection is held
 * between keystrokes.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;

import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

final class DesignationWatcher implements TextWatcher {

    final ProfileTwoFragment host;

    DesignationWatcher(ProfileTwoFragment host) {
        super();
        this.host = host;
    }

    public final void afterTextChanged(Editable s) {
        this.host.database.open();
        EdentityDatabase database = this.host.database;
        // The value is spliced into a quoted SQL literal, so it passes through
        // PhoneUtils.escapeSql first.
        String designation = PhoneUtils.escapeSql(s.toString());

        database.database.execSQL("UPDATE profile SET designation='" + designation + "' WHERE profileid=1");
        this.host.database.close();
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * For each edit this runs before afterTextChanged and reads the field itself instead of the
     * callback arguments. Besides saving the same column, it resets the profile sync flag with
     * setProfileSync(0).
     */
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String designation = this.host.designationField.getText().toString();
        if (!designation.equals("")) {
            this.host.designationHeader.setVisibility(0);
        } else {
            // 4 is View.INVISIBLE, so the empty header still keeps its space in the layout.
            this.host.designationHeader.setVisibility(4);
        }

        this.host.database.open();
        EdentityDatabase database = this.host.database;
        ContentValues values = new ContentValues();
        values.put("designation", designation);
        database.database.update("profile", values, "profileid='1'", null);
        database.setProfileSync(0);
        this.host.database.close();
    }
}
