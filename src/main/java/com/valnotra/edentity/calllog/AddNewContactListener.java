/*
 * Opens the add-contact screen from the search results' add row, passing the text currently typed
 * into the search as the new contact's number.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.AddContact;

final class AddNewContactListener implements View.OnClickListener {

	final ContactSearchAdapter adapter;

	AddNewContactListener(ContactSearchAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public final void onClick(View v) {
		Intent add = new Intent(adapter.context, AddContact.class);
		// Sends filterText as it stands when tapped, not a value captured when the row was built.
		add.putExtra("number", adapter.filterText);
		adapter.fragment.startActivity(add);
	}

}
