package com.valnotra.edentity.Activities.Share;

import android.view.View;

/**
 * Takes the back-side shot. The camera keeps the picture settings made for the front shot; the
 * JPEG goes to BackPictureCallback.
 */
final class CaptureButtonListener implements View.OnClickListener {
    final CameraCapture cameraCapture;

    CaptureButtonListener(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void onClick(View view) {
        this.cameraCapture.camera.takePicture(this.cameraCapture.shutterCallback, this.cameraCapture.rawPictureCallback, this.cameraCapture.backPictureCallback);
    }
}
