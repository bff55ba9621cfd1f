/*
 * Opens the add-contact screen pre-filled with the number of a tapped call log row. The adapter
 * and row position are captured when the row is bound.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.AddContact;

final class AddContactListener implements View.OnClickListener {

	final CallLogAdapter adapter;
	final int position;

	AddContactListener(CallLogAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {

		// The entry is looked up in visibleEntries at click time, so a filter published since
		// binding decides which entry's number is sent.
		Intent add = new Intent(adapter.context, AddContact.class);
		add.putExtra("number", adapter.visibleEntries.get(position).number);
		adapter.fragment.startActivity(add);

	}

}
