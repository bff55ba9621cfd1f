/*
 * Shows the host's side index on each touch event and posts a hide for 1500 ms later. It returns
 * false, so the touch still reaches the view's other handlers.
 */
package com.valnotra.edentity.calllog;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

final class TouchShowListener implements View.OnTouchListener {
	final ContactsFragment host;
	
	TouchShowListener(ContactsFragment host) {
		this.host = host;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		host.sideIndexLayout.setVisibility(View.VISIBLE);
		// The View must be hidden in any case
		Handler handler  = new Handler();
	    handler.postDelayed(new HideAfterDelayRunnable(this), 1500); 
	    return false;
	 }
}
