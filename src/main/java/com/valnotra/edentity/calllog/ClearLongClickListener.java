/*
 * Long press empties the shared dial input; returning false leaves it unconsumed, so the release
 * also runs BackspaceListener's click.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;

final class ClearLongClickListener
	implements View.OnLongClickListener {

	final CallLogFragment fragment;

	ClearLongClickListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View v) {
		HomeActivity.dialInput.setText("");
		HomeActivity.dialInput.setSelection(0);
		return false;
	}
}
