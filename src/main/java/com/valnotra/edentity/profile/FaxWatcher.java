/*
 * Copies the fax field of ProfileThreeFragment into profile row 1 on each edit and shows the fax
 * header only while that field holds text. Each write opens and closes the fragment's shared
 * database around itself.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.files.PhoneUtils;

final class FaxWatcher implements TextWatcher {
	final ProfileThreeFragment fragment;

	FaxWatcher(ProfileThreeFragment pThreeFragment) {
		this.fragment = pThreeFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Follows onTextChanged for the same edit, binding the same escaped text.
		fragment.database.open();
		String input = PhoneUtils.escape(s.toString());
		fragment.database.database.execSQL(
				"UPDATE profile SET fax=? WHERE profileid=1",
				new String[] { input });
		fragment.database.close();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String fax = fragment.faxField.getText().toString();

		// An empty field hides the header with INVISIBLE, which keeps its space in the layout.
		if (!fax.equals(""))
			fragment.faxHeader.setVisibility(View.VISIBLE);
		else
			fragment.faxHeader.setVisibility(View.INVISIBLE);

		fragment.database.open();
		fax = PhoneUtils.escape(fax);
		ContentValues values = new ContentValues();
		values.put("fax", fax);
		fragment.database.database.update("profile", values, "profileid='1'", null);
		// Sets the sync value to 0 after each update, before the connection is closed.
		fragment.database.setProfileSync(0);
		fragment.database.close();
	}
}
