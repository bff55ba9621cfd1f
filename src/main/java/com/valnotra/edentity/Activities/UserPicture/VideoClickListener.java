/*
 * Handles the video button. Without the camera permission it asks for it under code 102. With the
 * permission it starts a video capture whose result reaches ChooseImageMode.onActivityResult under
 * request code 3000, where a GIF is made from it.
 */
package com.valnotra.edentity.Activities.UserPicture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;

final class VideoClickListener
		implements View.OnClickListener
{
	final ChooseImageMode mode;

	@Override
	public final void onClick(View view)
	{
		if ( android.support.v4.content.ContextCompat.checkSelfPermission(
				mode.context,
				Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED )
		{
			// Permission is not granted
			ActivityCompat.requestPermissions( (Activity) mode.context,
					new String[]{ Manifest.permission.CAMERA },
					102 );
		}
		else
		{
			Intent intent = new Intent( MediaStore.ACTION_VIDEO_CAPTURE );
			// The limit is in seconds. It equals durationSeconds, which is the span the GIF tasks
			// sample at 10 frames per second.
			intent.putExtra( MediaStore.EXTRA_DURATION_LIMIT,
					mode.durationSeconds );
			intent.putExtra( MediaStore.EXTRA_VIDEO_QUALITY, 1 );
			mode.startActivityForResult( intent,
					3000 );
		}
	}

	VideoClickListener( ChooseImageMode chooseImageMode )
	{
		mode = chooseImageMode;
	}
}
