package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;

final class BackPictureCallback implements Camera.PictureCallback {
	final CameraCapture cameraCapture;

	BackPictureCallback(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
		(new SaveCaptureTask(this.cameraCapture)).execute(new byte[][]{data});
		this.cameraCapture.runPictureJobOnUiThread();
	}
}
