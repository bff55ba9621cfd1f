/*
 * Opens ViewContact for the row's number, passed as the "numbers" extra, built with the adapter's
 * context and started from its fragment.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.ViewContact;

final class SearchViewContactListener implements View.OnClickListener {
	final ContactSearchAdapter builder;
	final String number;
	
	SearchViewContactListener(ContactSearchAdapter builder, String number) {
		this.builder = builder;
		this.number = number;
	}
	
	@Override
	public void onClick(View v) {
		Intent vw = new Intent(builder.context, ViewContact.class);
		vw.putExtra("numbers",number);
		builder.fragment.startActivity(vw);
	}
}
