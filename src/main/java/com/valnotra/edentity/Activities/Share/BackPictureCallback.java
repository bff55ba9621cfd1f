/*
 * Hands the bytes of a taken picture to a new SaveCaptureTask running on a background thread; the
 * callback itself writes nothing.
 */
package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;

final class BackPictureCallback implements Camera.PictureCallback {
	final CameraCapture cameraCapture;

	BackPictureCallback(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		// SaveCaptureTask shows the picture once it is written.
		(new SaveCaptureTask(this.cameraCapture)).execute(new byte[][]{data});
	}
}
