/*
 * Switches the CameraCapture screen to its back-image review state and shows the saved back
 * picture. It hides the camera view, capture controls, front review views and the final message,
 * shows the back image with its recapture and accept controls, then decodes the JPEG from the
 * CamCaptures folder into BackImageView.
 */
package com.valnotra.edentity.Activities.Share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valnotra.edentity.R;

import java.io.File;

final class ShowBackImageRunnable implements Runnable {
    final CameraCapture cameraCapture;

    ShowBackImageRunnable(CameraCapture cameraCapture) {
        this.cameraCapture = cameraCapture;
    }

    @Override
    public final void run() {
        CameraCapture capture = this.cameraCapture;
        capture.finalMessageContainer.setVisibility(8);
        capture.information.setVisibility(8);
        capture.flashOnOff.setVisibility(8);
        capture.frontCapture.setVisibility(8);
        capture.backCapture.setVisibility(8);
        capture.cameraViewContainer.setVisibility(8);
        capture.frontImageViewContainer.setVisibility(8);
        capture.frontRecapture.setVisibility(8);
        capture.frontAccept.setVisibility(8);
        capture.backImageViewContainer.setVisibility(0);
        capture.backRecapture.setVisibility(0);
        capture.backAccept.setVisibility(0);
        // imageDir must end with a separator; for example "/x/" and backFileName "b1" give
        // /x/CamCaptures/b1.jpg.
        String captureDir = this.cameraCapture.imageDir + "CamCaptures" + File.separator;
        File imageFile = new File(captureDir + this.cameraCapture.backFileName + ".jpg");
        // decodeFile returns null if the file is missing or unreadable, which leaves the ImageView
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
        ((ImageView) this.cameraCapture.findViewById(R.id.BackImageView)).setImageBitmap(bitmap);
    }
}
