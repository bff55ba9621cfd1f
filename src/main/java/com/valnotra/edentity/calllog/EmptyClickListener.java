/*
 * A listener that does nothing; setting it replaces any earlier listener on a recycled view.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class EmptyClickListener implements View.OnClickListener {
	final ContactAdapter adapter;
	
	EmptyClickListener(ContactAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public void onClick(View v) {
		
	}
}
