/*
 * Before starting the photo receive on click, it calls restoreHotspot and clears hotspotEnabled on
 * ReceiveMode.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class TakePictureClickListener implements View.OnClickListener {
	final ReceiveMode receiveMode;

	TakePictureClickListener(ReceiveMode receiveMode) {
		this.receiveMode = receiveMode;
	}

	@Override
	public final void onClick(View view) {
		this.receiveMode.restoreHotspot();
		this.receiveMode.hotspotEnabled = false;
		this.receiveMode.takePicture(view);
	}
}
