package com.valnotra.edentity.Activities.Share;

/** Writes the front-side JPEG from FrontPictureCallback, as SaveCaptureTask does the back side's. */
final class SaveFrontCaptureTask extends SaveCaptureTask {

    SaveFrontCaptureTask(CameraCapture cameraCapture) {
        super(cameraCapture, true);
    }
}
