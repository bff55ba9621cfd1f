/*
 * Switches the CameraCapture screen to its front-image review state and shows the saved front
 * picture. It hides the camera view, capture controls, back review views and the final message,
 * shows the front image with its recapture and accept controls, then decodes the JPEG from
 * CamCaptures into FrontImageView.
 */
package com.valnotra.edentity.Activities.Share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.valnotra.edentity.R;

import java.io.File;

final class ShowFrontImageRunnable implements Runnable {
	final CameraCapture cameraCapture;

	ShowFrontImageRunnable(CameraCapture cameraCapture) {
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
		capture.frontImageViewContainer.setVisibility(0);
		capture.frontRecapture.setVisibility(0);
		capture.frontAccept.setVisibility(0);
		capture.backImageViewContainer.setVisibility(8);
		capture.backRecapture.setVisibility(8);
		capture.backAccept.setVisibility(8);
		// imageDir must end with a separator; "/x/" and frontFileName "f1" give
		// /x/CamCaptures/f1.jpg, and a missing file decodes to null.
		String captureDir = this.cameraCapture.imageDir + "CamCaptures" + File.separator;
		File imageFile = new File(captureDir + this.cameraCapture.frontFileName + ".jpg");
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
		((ImageView) this.cameraCapture.findViewById(R.id.FrontImageView)).setImageBitmap(bitmap);
	}
}
