/*
 * Dial pad key that inserts "0" at the dial input's cursor through the fragment's insertDigit.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class Key0Listener
	implements View.OnClickListener {

	final CallLogFragment fragment;

	Key0Listener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.insertDigit("0");
	}
}
