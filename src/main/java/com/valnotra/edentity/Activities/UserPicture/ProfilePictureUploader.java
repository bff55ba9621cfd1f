package com.valnotra.edentity.Activities.UserPicture;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.sync.SyncSender;

import java.io.File;

/**
 * Uploads the picture ChooseImageMode just wrote, pic/<userName>.gif or else pic/<userName>.jpg,
 * while UploadingProgress and UploadingStatus show.
 *
 * POST BASE_URL + "uploaddp.php", form-encoded: id = APP_KEY, type ("1" JPEG, "2" GIF),
 * picture = the file's bytes in base64 on one line. Reply "OK" = stored: the activity closes.
 * Any other reply queues the picture (dpsync gets the user's phone) for BackgroundService.
 */
final class ProfilePictureUploader extends AsyncTask {

	final ChooseImageMode mode;
	Context context;

	ProfilePictureUploader( ChooseImageMode chooseImageMode, Context context )
	{
		this.mode = chooseImageMode;
		this.context = context;
	}

	@Override
	protected final void onPreExecute()
	{
		super.onPreExecute();
		mode.uploadProgress.setVisibility(View.VISIBLE);
		mode.uploadingStatus.setVisibility(View.VISIBLE);
	}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		File gif = new File(mode.mediaDirectory + "pic" + File.separator + mode.userName + ".gif");
		File picture = gif.exists() ? gif : new File(mode.mediaDirectory + "pic" + File.separator + mode.userName + ".jpg");
		boolean uploaded = false;
		try
		{
			uploaded = SyncSender.uploadPicture(picture, SyncSender.appKey(context));
		}
		catch (Exception e)
		{
			// no app id stored yet: the form cannot carry a null id
			e.printStackTrace();
		}
		if (!uploaded)
		{
			EdentityDatabase database = new EdentityDatabase(context);
			database.open();
			database.addDpSync(mode.userName);
			database.close();
		}
		return uploaded;
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		super.onPostExecute(result);
		mode.uploadProgress.setVisibility(View.GONE);
		if ((Boolean) result)
		{
			mode.uploadingStatus.setText("Picture uploaded.");
			Toast.makeText(context, "Your picture is updated.", Toast.LENGTH_SHORT).show();
			mode.finish();
		}
		else
		{
			mode.uploadingStatus.setText("Upload failed. The picture will be sent later.");
		}
	}
}
