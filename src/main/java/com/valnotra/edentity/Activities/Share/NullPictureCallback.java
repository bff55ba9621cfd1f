/*
 * Camera picture callback whose handler does nothing, so any picture data given to it is dropped.
 */
package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;

final class NullPictureCallback implements Camera.PictureCallback {
	final CameraCapture cameraCapture;

	NullPictureCallback(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onPictureTaken(byte[] data, Camera camera) {
	}
}
