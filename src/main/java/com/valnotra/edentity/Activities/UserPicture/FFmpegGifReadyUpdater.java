/*
 * Runs on the UI thread after FFmpegGifTask has written its GIF. It swaps the generating views for
 * the upload views, then shows temp/<userName>.gif in the preview and starts
 * ProfilePictureUploader. If that file is missing, it hides the upload bar and shows an error text
 * instead.
 */
package com.valnotra.edentity.Activities.UserPicture;

import android.view.View;

import java.io.File;
import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;

final class FFmpegGifReadyUpdater implements Runnable
{
	final FFmpegGifTask task;
	@Override
	public final void run()
	{
		task.mode.chooseModeContainer.setVisibility(View.GONE);
		task.mode.resultContainer.setVisibility(View.VISIBLE);
		task.mode.generatingProgress.setVisibility(View.GONE);
		task.mode.generatingStatus.setVisibility(View.GONE);
		task.mode.uploadProgress.setVisibility(View.VISIBLE);
		task.mode.uploadingStatus.setVisibility(View.VISIBLE);

		File gifFile = new File(task.mode.mediaDirectory+"temp" + File.separator + task.mode.userName+".gif");
		if(gifFile.exists())
		{
			GifDrawable drawable = null;
			try
			{
				// If the GIF cannot be decoded, drawable stays null, so the preview is cleared and
				// the upload still starts.
				drawable = new GifDrawable(gifFile);
			}
			catch (IOException e)
			{
				e.printStackTrace();
			}
			task.mode.previewImage.setImageDrawable(drawable);
			task.mode.previewImage.setActivated(true);
			new ProfilePictureUploader(task.mode, task.mode.context).execute();
		}
		else
		{
			task.mode.uploadProgress.setVisibility(View.GONE);
			task.mode.uploadingStatus.setText("Something Went Wrong!");
		}
	}

	FFmpegGifReadyUpdater( FFmpegGifTask gifTask )
	{
		task = gifTask;
	}
}
