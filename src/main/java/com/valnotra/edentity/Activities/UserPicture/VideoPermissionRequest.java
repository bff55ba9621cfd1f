/*
 * Asks again for the camera permission under code 102. ChooseImageMode posts this two seconds
 * after a denial, so a later grant resumes the video capture.
 */
package com.valnotra.edentity.Activities.UserPicture;

import android.Manifest;
import android.app.Activity;
import android.support.v4.app.ActivityCompat;

final class VideoPermissionRequest implements Runnable
{

	final ChooseImageMode mode;

	@Override
	public final void run()
	{
		ActivityCompat.requestPermissions((Activity) mode.context,
				new String[] {Manifest.permission.CAMERA},
				102);

	}

	VideoPermissionRequest( ChooseImageMode chooseImageMode )
	{
		mode = chooseImageMode;
	}
}
