package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;
import android.view.View;

import com.valnotra.edentity.R;

/**
 * Switches the camera's flash between off and on; the button shows flash_off when off and a lit
 * dot when on.
 */
final class FlashToggleListener implements View.OnClickListener {
    final CameraCapture cameraCapture;

    FlashToggleListener(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void onClick(View view) {
        Camera.Parameters parameters = this.cameraCapture.camera.getParameters();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(parameters.getFlashMode())) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            this.cameraCapture.flashOnOff.setImageResource(android.R.drawable.presence_online);
        } else {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            this.cameraCapture.flashOnOff.setImageResource(R.drawable.flash_off);
        }
        this.cameraCapture.camera.setParameters(parameters);
    }
}
