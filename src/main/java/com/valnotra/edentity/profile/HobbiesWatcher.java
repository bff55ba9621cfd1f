/*
 * Stores the hobbies text of ProfileSixFragment in profile row 1 as it is typed, escaped with
 * PhoneUtils.escape, and toggles the hobbies header by whether the text is empty.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.files.PhoneUtils;

final class HobbiesWatcher implements TextWatcher {
	final ProfileSixFragment fragment;

	HobbiesWatcher(ProfileSixFragment pSixFragment) {
		this.fragment = pSixFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after onTextChanged for the same edit; the same escaped text is a bound argument.
		fragment.database.open();
		String input = PhoneUtils.escape(s.toString());
		fragment.database.database.execSQL(
				"UPDATE profile SET hobbies=? WHERE profileid=1",
				new String[] { input });
		fragment.database.close();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String hobbies = fragment.hobbiesEdit.getText().toString();

		// INVISIBLE rather than GONE, so clearing the text leaves the header's space in place.
		if (!hobbies.equals(""))
			fragment.hobbiesHeader.setVisibility(View.VISIBLE);
		else
			fragment.hobbiesHeader.setVisibility(View.INVISIBLE);

		fragment.database.open();
		hobbies = PhoneUtils.escape(hobbies);
		ContentValues values = new ContentValues();
		values.put("hobbies", hobbies);
		// The where clause selects only profile row 1; afterTextChanged repeats this write with a
		// bound argument.
		fragment.database.database.update("profile", values, "profileid='1'", null);
		// Each keystroke also passes 0 to setProfileSync.
		fragment.database.setProfileSync(0);
		fragment.database.close();
	}
}
