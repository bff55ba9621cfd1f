/*
 * Takes a photo on click after setting up the camera. It picks the supported picture size whose
 * width is nearest 1000 pixels, sets continuous focus and auto scene mode where supported, sets
 * auto white balance, zero exposure compensation and the picture format, sets JPEG quality to 100,
 * applies the parameters, and calls takePicture with CameraCapture's shutter, raw and front
 * picture callbacks.
 */
package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;
import android.view.View;

import java.util.List;

final class TakePhotoClickListener implements View.OnClickListener {
    final CameraCapture cameraCapture;

    TakePhotoClickListener(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void onClick(View view) {
        Camera.Parameters parameters = this.cameraCapture.camera.getParameters();
        List sizes = parameters.getSupportedPictureSizes();
        int bestIndex = 0;
        int bestDifference = 999999;

        // Pick the picture size whose width is closest to 1000 pixels
        for (int index = 0; index < sizes.size(); ++index) {
            // Strict ">" keeps the earlier size on ties; widths 640, 1280 and 960 give differences
            // 360, 280 and 40, so 960 is chosen.
            if (bestDifference > Math.abs(((Camera.Size) sizes.get(index)).width - 1000)) {
                bestDifference = Math.abs(((Camera.Size) sizes.get(index)).width - 1000);
                bestIndex = index;
            }
        }

        // An empty size list makes get(0) throw here.
        parameters.setPictureSize(((Camera.Size) sizes.get(bestIndex)).width, ((Camera.Size) sizes.get(bestIndex)).height);
        // A mode the camera lacks makes setParameters throw
        if (parameters.getSupportedFocusModes().contains("continuous-picture")) {
            parameters.setFocusMode("continuous-picture");
        }
        // getSupportedSceneModes may return null, hence the null check before contains.
        if (parameters.getSupportedSceneModes() != null && parameters.getSupportedSceneModes().contains("auto")) {
            parameters.setSceneMode("auto");
        }
        parameters.setWhiteBalance("auto");
        parameters.setExposureCompensation(0);
        parameters.setPictureFormat(256);
        parameters.setJpegQuality(100);
        this.cameraCapture.camera.setParameters(parameters);
        // The picture always goes to frontPictureCallback, so every photo from this listener is
        // saved through SaveFrontCaptureTask.
        this.cameraCapture.camera.takePicture(this.cameraCapture.shutterCallback, this.cameraCapture.rawPictureCallback, this.cameraCapture.frontPictureCallback);
    }
}
