/*
 * Each click starts one autofocus pass on the CameraCapture screen's camera and hands the result
 * to a fresh AutoFocusCallbackListener, which ignores it.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class AutoFocusClickListener implements View.OnClickListener {
	final CameraCapture cameraCapture;

	AutoFocusClickListener(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onClick(View view) {
		this.cameraCapture.camera.autoFocus(new AutoFocusCallbackListener(this));
	}
}
