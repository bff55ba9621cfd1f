/*
 * Hides the dial pad and shows its open button again, clearing the static flag that
 * DialerOpenListener sets.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class DialerCloseListener
	implements View.OnClickListener {

	final CallLogFragment fragment;

	DialerCloseListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {

		CallLogFragment.dialerVisible = false;
		CallLogFragment.dialerPad.setVisibility(8);
		CallLogFragment.dialerButton.setVisibility(0);
	}
}
