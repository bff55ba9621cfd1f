/*
 * Opens the CameraCapture activity from HomeActivity when its view is clicked.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.Share.CameraCapture;

final class CameraOpenClickListener implements View.OnClickListener {
    final HomeActivity activity;

    CameraOpenClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Because the intent names the class, no chooser appears and only CameraCapture can handle
        // it.
        Intent cameraIntent = new Intent(activity, CameraCapture.class);
        this.activity.startActivity(cameraIntent);
    }
}
