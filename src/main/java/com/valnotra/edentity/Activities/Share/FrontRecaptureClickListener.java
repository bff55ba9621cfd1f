/*
 * Forwards each click, with the clicked view, to CameraCapture.FrontRecaptureClick, which does all
 * the work.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class FrontRecaptureClickListener implements View.OnClickListener {
    final CameraCapture cameraCapture;

    FrontRecaptureClickListener(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void onClick(View view) {
        this.cameraCapture.FrontRecaptureClick(view);
    }
}
