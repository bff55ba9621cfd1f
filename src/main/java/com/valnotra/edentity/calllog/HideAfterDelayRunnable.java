/*
 * Posted by TouchShowListener; when it runs it makes the host's side index invisible while keeping
 * its layout space.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class HideAfterDelayRunnable implements Runnable {
	final TouchShowListener listener;
	
	HideAfterDelayRunnable(TouchShowListener listener) {
		this.listener = listener;
	}
	
	@Override
	public void run() {
		listener.host.sideIndexLayout.setVisibility(View.INVISIBLE);
	}
}
