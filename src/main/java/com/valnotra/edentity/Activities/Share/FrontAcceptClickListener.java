/*
 * Forwards each click, with the clicked view, to CameraCapture.FrontAcceptClick, which does all
 * the work.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class FrontAcceptClickListener implements View.OnClickListener {
    final CameraCapture cameraCapture;

    FrontAcceptClickListener(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void onClick(View view) {
        this.cameraCapture.FrontAcceptClick(view);
    }
}
