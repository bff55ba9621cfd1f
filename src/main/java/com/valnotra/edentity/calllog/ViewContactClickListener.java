/*
 * Opens ViewContact with the row's numbers and availability. Availability is read from
 * visibleContacts at click time, using the position bound in getView, so it reflects the list as
 * it is when clicked.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.ViewContact;

final class ViewContactClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	final String number;
	final int pos;
	
	ViewContactClickListener(ContactAdapter adapter, String number, int pos) {
		this.adapter = adapter;
		this.number = number;
		this.pos = pos;
	}
	
	@Override
	public void onClick(View v) {
		Intent vw = new Intent(adapter.context, ViewContact.class);
		vw.putExtra("numbers",number);
		vw.putExtra("available",adapter.visibleContacts.get(pos).available);
		adapter.host.startActivity(vw);
	}
}
