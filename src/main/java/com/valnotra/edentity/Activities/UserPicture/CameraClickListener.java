/*
 * Handles the picture button. Without the camera permission it asks for it under code 101, and
 * ChooseImageMode.onRequestPermissionsResult answers that. With the permission it runs the file
 * cleaners for temp and pic, then starts an image capture that writes into the meta folder under
 * request code 1000, which onActivityResult passes on to cropping.
 */
package com.valnotra.edentity.Activities.UserPicture;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.valnotra.edentity.files.FileCleaner;

import java.io.File;

final class CameraClickListener
		implements View.OnClickListener
{
	final ChooseImageMode mode;

	@Override
	public final void onClick(View view)
	{
		// On a grant, onRequestPermissionsResult repeats the else branch below, so both places
		// must be kept in step.
		if ( android.support.v4.content.ContextCompat.checkSelfPermission(
				mode.context,
				Manifest.permission.CAMERA ) != PackageManager.PERMISSION_GRANTED )
		{
			// Permission is not granted
			ActivityCompat.requestPermissions( (Activity) mode.context,
					new String[]{ Manifest.permission.CAMERA },
					101 );
		}
		else
		{
			String temporaryPath = mode.mediaDirectory + "temp" + File.separator;
			String profilePath = mode.mediaDirectory + "pic" + File.separator;

			FileCleaner temporaryFileCleaner = new FileCleaner(temporaryPath,
					".jpg" );
			temporaryFileCleaner.clean();
			FileCleaner profileFileCleaner = new FileCleaner(profilePath,
					".jpg" );
			profileFileCleaner.clean();
			FileCleaner temporaryFileCleaner2 = new FileCleaner(temporaryPath,
					".gif" );
			temporaryFileCleaner2.clean();
			FileCleaner profileFileCleaner2 = new FileCleaner(profilePath,
					".gif" );
			profileFileCleaner2.clean();

			// onActivityResult reads this same meta/<userName>.jpg path for request 1000, so the
			// two must match.
			Uri destination = Uri.fromFile( new File( mode.mediaDirectory
					+ "meta" + File.separator + mode.userName + ".jpg" ) );
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					destination);

			mode.startActivityForResult( intent,
					1000 );
		}
	}

	CameraClickListener( ChooseImageMode chooseImageMode )
	{
		mode = chooseImageMode;
	}
}
