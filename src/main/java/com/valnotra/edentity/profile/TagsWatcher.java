/*
 * Keeps the tags column of profile row 1 in step with ProfileNineFragment's tags field, and shows
 * the tags header only while the field has text. Each callback opens the host's database, writes
 * and closes it.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;

import com.valnotra.edentity.database.EdentityDatabase;

final class TagsWatcher implements TextWatcher {
    final ProfileNineFragment host;

    TagsWatcher(ProfileNineFragment host) {
        super();
        this.host = host;
    }

    public final void afterTextChanged(Editable s) {
        this.host.database.open();
        EdentityDatabase database = this.host.database;
        String tags = s.toString();
        // Uses a bound argument, so the typed tags need no escaping.
        database.database.execSQL("UPDATE profile SET tags=? WHERE profileid=1", new String[]{tags});
        this.host.database.close();
    }

    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    /**
     * Runs before afterTextChanged for the same edit and reads the field itself. It writes the
     * same column and also resets the profile sync flag with setProfileSync(0).
     */
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        String tags = this.host.tagsField.getText().toString();
        if (!tags.equals("")) {
            this.host.tagsHeader.setVisibility(0);
        } else {
            // 4 is View.INVISIBLE, so the header keeps its space; 0 above is View.VISIBLE.
            this.host.tagsHeader.setVisibility(4);
        }

        this.host.database.open();
        EdentityDatabase database = this.host.database;
        ContentValues values = new ContentValues();
        values.put("tags", tags);
        database.database.update("profile", values, "profileid='1'", null);
        database.setProfileSync(0);
        this.host.database.close();
    }
}
