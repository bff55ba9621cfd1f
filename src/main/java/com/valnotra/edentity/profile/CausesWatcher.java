/*
 * Mirrors the causes field of ProfileSixFragment into profile row 1 of its database on every edit,
 * showing the field's header only while the text is non-empty.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.files.PhoneUtils;

final class CausesWatcher implements TextWatcher {
	final ProfileSixFragment fragment;

	CausesWatcher(ProfileSixFragment pSixFragment) {
		this.fragment = pSixFragment;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Runs after onTextChanged for the same edit and binds the same escaped text.
		fragment.database.open();
		String input = PhoneUtils.escape(s.toString());
		fragment.database.database.execSQL(
				"UPDATE profile SET causes=? WHERE profileid=1",
				new String[] { input });
		fragment.database.close();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String causes = fragment.causesEdit.getText().toString();

		// INVISIBLE keeps the header's layout space, so the field does not shift when the text is
		// cleared.
		if (!causes.equals(""))
			fragment.causesHeader.setVisibility(View.VISIBLE);
		else
			fragment.causesHeader.setVisibility(View.INVISIBLE);

		fragment.database.open();
		causes = PhoneUtils.escape(causes);
		ContentValues values = new ContentValues();
		values.put("causes", causes);
		// The escaped text goes in through ContentValues; afterTextChanged then writes it again
		// with execSQL.
		fragment.database.database.update("profile", values, "profileid='1'", null);
		// Passes 0 to setProfileSync on every keystroke, while the connection opened above is
		// still open.
		fragment.database.setProfileSync(0);
		fragment.database.close();
	}
}
