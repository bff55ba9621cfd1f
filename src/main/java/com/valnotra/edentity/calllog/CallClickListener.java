/*
 * Call button: with an empty or all-blank dial input it copies the newest logged number into the
 * input, otherwise it starts a CALL intent for the trimmed text.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;

final class CallClickListener
	implements View.OnClickListener {

	final CallLogFragment fragment;

	CallClickListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {

		String dialNumber = HomeActivity.dialInput.getText().toString().trim();

		if (dialNumber.length() == 0) {
			// with an empty input, fill in the most recent number from the log
			if (!CallLogFragment.allCalls.isEmpty()) {
				// Index 0 is the latest call because the loader sorts by date, newest first.
				HomeActivity.dialInput.setText(CallLogFragment.allCalls.get(0).number);
			}
		} else {
			Intent call = new Intent("android.intent.action.CALL");
			call.setData(Uri.parse("tel:" + dialNumber));
			fragment.startActivity(call);
		}
	}
}
