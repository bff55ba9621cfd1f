/*
 * Narrows the call log to one category chosen by the fragment's filterPosition, ignoring the typed
 * constraint. The new list is handed to the adapter, which redraws and scrolls the log.
 */
package com.valnotra.edentity.calllog;

import android.widget.Filter;

import com.valnotra.edentity.model.CallLogEntry;

import java.util.ArrayList;

final class CallLogFilter extends Filter {

	final CallLogAdapter adapter;

	CallLogFilter(CallLogAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * Builds a new list from adapter.entries. Positions 0 to 5 mean all, missed, outgoing,
	 * incoming, name "Unknown" and "NEW"; any other value yields an empty list.
	 */
	@Override
	protected final FilterResults performFiltering(CharSequence constraint) {
		FilterResults filterResults = new FilterResults();

		ArrayList<CallLogEntry> filterList = new ArrayList<CallLogEntry>();
		if (adapter.fragment.filterPosition == 0) {
			filterList.addAll(adapter.entries);
		} else if (adapter.fragment.filterPosition == 1) {
			for (CallLogEntry entry2 : adapter.entries) {
				if (entry2.type.equals("MISSED")) {
					filterList.add(entry2);
				}
			}
		} else if (adapter.fragment.filterPosition == 2) {
			for (CallLogEntry entry2 : adapter.entries) {
				if (entry2.type.equals("OUTGOING")) {
					filterList.add(entry2);
				}
			}
		} else if (adapter.fragment.filterPosition == 3) {
			for (CallLogEntry entry2 : adapter.entries) {
				if (entry2.type.equals("INCOMING")) {
					filterList.add(entry2);
				}
			}
		} else if (adapter.fragment.filterPosition == 4) {
			for (CallLogEntry entry2 : adapter.entries) {
				if (entry2.name.equals("Unknown")) {
					filterList.add(entry2);
				}
			}
		} else if (adapter.fragment.filterPosition == 5) {
			for (CallLogEntry entry2 : adapter.entries) {
				if (entry2.type.equals("NEW")) {
					filterList.add(entry2);
				}
			}
		}
		// The full list is always rebuilt, so switching categories never depends on the previous
		// result.
		filterResults.values = filterList;
		filterResults.count = filterList.size();
		return filterResults;
	}

	@Override
	protected final void publishResults(CharSequence constraint,
			FilterResults results) {
		// Replaces the visible list. adapter.entries keeps the full log for the next filtering.
		adapter.visibleEntries = (ArrayList) results.values;

		adapter.notifyDataSetChanged();
		// Moves the shared static call list to position 1 after each refresh.
		CallLogFragment.callListView.setSelection(1);
	}

}
