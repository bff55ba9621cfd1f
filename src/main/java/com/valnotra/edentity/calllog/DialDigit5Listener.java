/*
 * Appends the digit 5 to the fragment's dialled text through insertDigit when its key is tapped.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class DialDigit5Listener implements View.OnClickListener {

	final CallLogFragment fragment;

	DialDigit5Listener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.insertDigit("5");

	}

}
