/*
 * Makes the host fragment's side index invisible; the view keeps its space in the layout.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class HideViewRunnable implements Runnable {
	final ContactsFragment host;
	
	HideViewRunnable(ContactsFragment host) {
		this.host = host;
	}
	
	@Override
	public void run() {
		host.sideIndexLayout.setVisibility(View.INVISIBLE);
	}
}
