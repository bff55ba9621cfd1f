/*
 * Appends the digit 7 to the fragment's dialled text through insertDigit when its key is tapped.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class DialDigit7Listener implements View.OnClickListener {

	final CallLogFragment fragment;

	DialDigit7Listener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.insertDigit("7");

	}

}
