/*
 * Keeps the interests column of profile row 1 equal to the escaped interests field of
 * ProfileSixFragment, writing on each edit, and shows the interests header only for non-empty
 * text.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.files.PhoneUtils;

final class InterestsWatcher implements TextWatcher {
	final ProfileSixFragment fragment;

	InterestsWatcher(ProfileSixFragment pSixFragment) {
		this.fragment = pSixFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Follows onTextChanged for the same edit and binds the same PhoneUtils.escape text.
		fragment.database.open();
		String input = PhoneUtils.escape(s.toString());
		fragment.database.database.execSQL(
				"UPDATE profile SET interests=? WHERE profileid=1",
				new String[] { input });
		fragment.database.close();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String interests = fragment.interestsEdit.getText().toString();

		// The header is made INVISIBLE, not GONE, when the field is emptied, so its layout space
		// stays reserved.
		if (!interests.equals(""))
			fragment.interestsHeader.setVisibility(View.VISIBLE);
		else
			fragment.interestsHeader.setVisibility(View.INVISIBLE);

		// Opens the shared database for this one edit; the matching close ends the method after
		// setProfileSync(0) runs.
		fragment.database.open();
		interests = PhoneUtils.escape(interests);
		ContentValues values = new ContentValues();
		values.put("interests", interests);
		fragment.database.database.update("profile", values, "profileid='1'", null);
		fragment.database.setProfileSync(0);
		fragment.database.close();
	}
}
