/*
 * Calls the stored number at once with ACTION_CALL in a new task, started from the search
 * adapter's fragment. ACTION_CALL needs the CALL_PHONE permission.
 */
package com.valnotra.edentity.calllog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class SearchCallNumberListener implements View.OnClickListener {
	final ContactSearchAdapter builder;
	final String number;
	
	SearchCallNumberListener(ContactSearchAdapter builder, String number) {
		this.builder = builder;
		this.number = number;
	}
	
	@Override
	public void onClick(View v) {
		Intent cIntent = new Intent(Intent.ACTION_CALL).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		cIntent.setData(Uri.parse("tel:"+number));
		builder.fragment.startActivity(cIntent);
	}
}
