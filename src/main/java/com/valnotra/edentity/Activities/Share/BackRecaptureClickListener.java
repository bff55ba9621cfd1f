/*
 * Forwards each click, with the clicked view, to CameraCapture.BackRecaptureClick, which does all
 * the work.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class BackRecaptureClickListener implements View.OnClickListener {
	final CameraCapture cameraCapture;

	BackRecaptureClickListener(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onClick(View view) {
		this.cameraCapture.BackRecaptureClick(view);
	}
}
