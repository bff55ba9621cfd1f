/*
 * Click listener set on the call log's actions panel, holding the fragment that created it.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class ActionsPanelListener
	implements View.OnClickListener {

	final CallLogFragment fragment;

	ActionsPanelListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
