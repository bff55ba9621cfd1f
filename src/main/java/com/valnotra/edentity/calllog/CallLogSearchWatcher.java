/*
 * Reacts to typing in the search box while tab 1 is current. It marks the call log as loaded,
 * hides the call list, shows the search list and filters the fragment's contact search adapter
 * with the typed text.
 */
package com.valnotra.edentity.calllog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;

final class CallLogSearchWatcher implements TextWatcher {

	final CallLogFragment fragment;

	CallLogSearchWatcher(CallLogFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void afterTextChanged(Editable arg0) {

	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		// Text changes while another tab is current are ignored.
		if (HomeActivity.currentTab == 1) {
			CallLogFragment.loadedOnce = true;
			CallLogFragment.callListView.setVisibility(View.GONE);
			CallLogFragment.searchListView.setVisibility(View.VISIBLE);
			// The raw text is passed on. The search filter decides what an empty string matches.
			if (s != null)
				fragment.searchAdapter.getFilter().filter(s);
		}

	}

}
