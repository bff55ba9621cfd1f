/*
 * Saves ProfileThreeFragment's email field to profile row 1 on every edit and shows the email
 * header only while the field is non-empty. The database is opened and closed around each write.
 */
package com.valnotra.edentity.profile;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnotra.edentity.database.EdentityDatabase;

final class EmailWatcher implements TextWatcher {
    final ProfileThreeFragment host;

    EmailWatcher(ProfileThreeFragment host) {
        super();
        this.host = host;
    }

    public final void afterTextChanged(Editable s) {
        this.host.database.open();
        EdentityDatabase database = this.host.database;
        String email = s.toString();
        // The bound argument keeps quotes in the typed text out of the SQL statement.
        database.database.execSQL("UPDATE profile SET email=? WHERE profileid=1", new String[]{email});
        this.host.database.close();
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Reads the field directly and saves through database.setEmail. Here the header goes VISIBLE
     * (0) for text and INVISIBLE (4) when empty.
     */
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String email = this.host.emailField.getText().toString();
        if (!email.equals("")) {
            this.host.emailHeader.setVisibility(0);
        } else {
            this.host.emailHeader.setVisibility(4);
        }

        this.host.database.open();
        EdentityDatabase database = this.host.database;
        database.setEmail(email);
        this.host.database.close();
    }
}
