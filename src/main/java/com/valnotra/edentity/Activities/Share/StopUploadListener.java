package com.valnotra.edentity.Activities.Share;

import android.view.View;

/**
 * Cancel button of CameraCaptureUpload: the screen runs no upload of its own, so cancelling
 * closes it and goes back to the screen before.
 */
final class StopUploadListener implements View.OnClickListener {
    final CameraCaptureUpload upload;

    StopUploadListener(CameraCaptureUpload upload) {
        this.upload = upload;
    }

    @Override
    public final void onClick(View view) {
        this.upload.finish();
    }
}
