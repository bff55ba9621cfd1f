/*
 * Forwards each click, with the clicked view, to CameraCapture.BackAcceptClick, which does all the
 * work.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class BackAcceptClickListener implements View.OnClickListener {
	final CameraCapture cameraCapture;

	BackAcceptClickListener(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onClick(View view) {
		this.cameraCapture.BackAcceptClick(view);
	}
}
