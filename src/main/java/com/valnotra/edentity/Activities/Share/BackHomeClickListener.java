/*
 * Leaves the capture screen on click by opening HomeActivity and then finishing CameraCapture.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.HomeActivity;

final class BackHomeClickListener implements View.OnClickListener {
	final CameraCapture cameraCapture;

	BackHomeClickListener(CameraCapture cameraCapture) {
		this.cameraCapture = cameraCapture;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.cameraCapture, HomeActivity.class);
		this.cameraCapture.startActivity(intent);
		// Finishing after the start removes CameraCapture from the back stack, so Back from home
		// does not return to it.
		this.cameraCapture.finish();
	}
}
