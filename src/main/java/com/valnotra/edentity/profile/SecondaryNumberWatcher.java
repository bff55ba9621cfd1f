package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.files.PhoneUtils;

/**
 * Mirrors the secondary number field into profile row 1, writing the escaped text and calling
 * setProfileSync(0) on every keystroke; afterTextChanged writes the same escaped text.
 */
final class SecondaryNumberWatcher implements TextWatcher {
	final ProfileThreeFragment fragment;

	SecondaryNumberWatcher(ProfileThreeFragment pThreeFragment) {
		this.fragment = pThreeFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after onTextChanged for the same edit; the same escaped text is a bound argument.
		fragment.database.open();
		String input = PhoneUtils.escape(s.toString());
		fragment.database.database.execSQL(
				"UPDATE profile SET secondary_number=? WHERE profileid=1",
				new String[] { input });
		fragment.database.close();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String secNumber = fragment.secondaryNumberField.getText().toString();

		// INVISIBLE keeps the header's space, so the field stays put when cleared.
		if (!secNumber.equals(""))
			fragment.secondaryNumberHeader.setVisibility(View.VISIBLE);
		else
			fragment.secondaryNumberHeader.setVisibility(View.INVISIBLE);

		fragment.database.open();
		secNumber = PhoneUtils.escape(secNumber);
		ContentValues values = new ContentValues();
		values.put("secondary_number", secNumber);
		fragment.database.database.update("profile", values, "profileid='1'", null);
		fragment.database.setProfileSync(0);
		fragment.database.close();
	}

}
