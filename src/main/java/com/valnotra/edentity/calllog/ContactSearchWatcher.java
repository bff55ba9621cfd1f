/*
 * Filters the contacts list as text changes while tab 2 is current. A non-empty query removes the
 * frequent-contacts header; an empty one adds it back.
 */
package com.valnotra.edentity.calllog;

import android.text.Editable;
import android.text.TextWatcher;

import com.valnotra.edentity.Activities.HomeActivity;

/**
 * Filters the contacts list as the user types.
 */
final class ContactSearchWatcher implements TextWatcher {

	/**
	 * Owns the list view, the header view, the headerAdded flag and the adapter this watcher
	 * drives.
	 */
	final ContactsFragment fragment;

    ContactSearchWatcher(ContactsFragment fragment) {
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
		if (HomeActivity.currentTab == 2) {
			if (s.length() > 0) {
				// Removal runs on every non-empty change, and headerAdded records that the header
				// is gone.
				fragment.contactsListView.removeHeaderView(fragment.frequentHeaderView);
				fragment.headerAdded = false;
			} else {
				// The flag stops the header from being added twice when the box stays empty over
				// several changes.
				if (!fragment.headerAdded) {
					fragment.contactsListView.addHeaderView(fragment.frequentHeaderView);
					fragment.headerAdded = true;
				}
			}
			// Every change on this tab refilters, including the change that empties the box.
			fragment.contactsAdapter.getFilter().filter(s);
		}

	}

}
