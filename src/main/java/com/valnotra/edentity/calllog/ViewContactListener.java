/*
 * Opens the contact view for a call log row, passing that row's number in normalized form under
 * "numbers".
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.ViewContact;
import com.valnotra.edentity.files.PhoneUtils;

final class ViewContactListener implements View.OnClickListener {

	final CallLogAdapter adapter;
	final String number;

	ViewContactListener(CallLogAdapter adapter, String number) {
		this.adapter = adapter;
		this.number = number;
	}

	@Override
	public final void onClick(View v) {

		Intent view = new Intent(adapter.context, ViewContact.class);
		// Normalizing makes the key match the form used for picture file names in CallLogAdapter.
		view.putExtra("numbers", PhoneUtils.normalize(number));
		adapter.fragment.startActivity(view);

	}

}
