/*
 * Opens the full call log screen, passing an empty search query so that screen starts unfiltered.
 */
package com.valnotra.edentity.calllog;

import android.app.SearchManager;
import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.FullLog;

final class FullLogOpenListener implements View.OnClickListener {

	final CallLogFragment fragment;

	FullLogOpenListener(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		Intent fullLog = new Intent(fragment.context, FullLog.class);
		// The query extra is present but empty.
		fullLog.putExtra(SearchManager.QUERY, "");
		fragment.startActivity(fullLog);
	}

}
