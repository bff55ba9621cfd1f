/*
 * Forwards each click, with the clicked view, to CameraCapture.InformationClick, which does all
 * the work.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class InformationClickListener implements View.OnClickListener {
    final CameraCapture cameraCapture;

    InformationClickListener(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void onClick(View view) {
        this.cameraCapture.InformationClick(view);
    }
}
