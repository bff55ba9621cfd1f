/*
 * On each click, shows a short toast (duration 0) using the search adapter's context; it does
 * nothing else.
 */
package com.valnotra.edentity.calllog;

import android.view.View;
import android.widget.Toast;

final class ExistingContactToastListener implements View.OnClickListener {
	final ContactSearchAdapter builder;
	
	ExistingContactToastListener(ContactSearchAdapter builder) {
		this.builder = builder;
	}
	
	@Override
	public void onClick(View v) {
		Toast.makeText(builder.context, "adding to existing contact", 0).show();
	}
}
