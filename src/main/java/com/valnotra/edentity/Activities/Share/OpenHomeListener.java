package com.valnotra.edentity.Activities.Share;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;

/**
 * Home button of CameraCaptureUpload: opens the home screen and closes the upload list.
 */
final class OpenHomeListener implements View.OnClickListener {
    final CameraCaptureUpload upload;

    OpenHomeListener(CameraCaptureUpload upload) {
        this.upload = upload;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.upload, HomeActivity.class);
        this.upload.startActivity(intent);
        this.upload.finish();
    }
}
