/*
 * Camera shutter callback whose handler does nothing when the shutter fires.
 */
package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;

final class ShutterListener implements Camera.ShutterCallback {
	final CameraCapture cameraCapture;

	ShutterListener(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onShutter() {
	}
}
