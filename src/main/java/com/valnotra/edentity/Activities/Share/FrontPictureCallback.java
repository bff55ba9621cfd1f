/*
 * TakePhotoClickListener passes this as the JPEG callback of takePicture; it hands the picture
 * bytes to a new SaveFrontCaptureTask running off the main thread.
 */
package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;

final class FrontPictureCallback implements Camera.PictureCallback {
    final CameraCapture cameraCapture;

    FrontPictureCallback(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        // SaveFrontCaptureTask shows the picture once it is written.
        (new SaveFrontCaptureTask(this.cameraCapture)).execute(new byte[][]{data});
    }
}
