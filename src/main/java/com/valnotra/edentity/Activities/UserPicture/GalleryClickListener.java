package com.valnotra.edentity.Activities.UserPicture;

import android.content.Intent;
import android.view.View;

/**
 * Opens the gallery to pick an image; the pick comes back to ChooseImageMode as request 2000,
 * which clears the old pictures and crops the new one.
 */
final class GalleryClickListener
		implements View.OnClickListener
{
	final ChooseImageMode mode;

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent( Intent.ACTION_PICK );
		intent.setType( "image/*" );
		mode.startActivityForResult( intent,
				2000 );
	}

	GalleryClickListener( ChooseImageMode chooseImageMode )
	{
		mode = chooseImageMode;
	}
}
