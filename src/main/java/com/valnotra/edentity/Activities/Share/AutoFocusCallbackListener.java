/*
 * Receives the camera's autofocus result for an AutoFocusClickListener and ignores it, so each
 * focus pass ends with no further action.
 */
package com.valnotra.edentity.Activities.Share;

import android.hardware.Camera;

final class AutoFocusCallbackListener implements Camera.AutoFocusCallback {
	final AutoFocusClickListener clickListener;

	AutoFocusCallbackListener(AutoFocusClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public final void onAutoFocus(boolean success, Camera camera) {
	}
}
