/*
 * Appends the digit 3 to the fragment's dialled text through insertDigit when its key is tapped.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class DialDigit3Listener implements View.OnClickListener {

	final CallLogFragment fragment;

	DialDigit3Listener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.insertDigit("3");

	}

}
