/*
 * Dial pad key that inserts "#" at the dial input's cursor through the fragment's insertDigit.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class KeyHashListener
	implements View.OnClickListener {

	final CallLogFragment fragment;

	KeyHashListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.insertDigit("#");
	}
}
