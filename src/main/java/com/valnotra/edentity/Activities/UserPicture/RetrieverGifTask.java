/*
 * Reads timed frames from the video through the platform MediaMetadataRetriever, using frameTime,
 * frameInterval, the frame size and the rotation from the shared ChooseImageMode. It moves
 * frameTime forward only when a frame is found. Frames are encoded into memory, and only on the
 * last pass of the loop are the bytes written to disk and the UI updater posted.
 */
package com.valnotra.edentity.Activities.UserPicture;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import com.valnotra.edentity.utils.GifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Platform fallback to FFmpegGifTask, with the same steps. It runs on a background thread, builds
 * a GIF of up to 30 frames, saves it to pic and temp, deletes the video and hands over to the UI.
 */
final class RetrieverGifTask implements Runnable
{
	final ChooseImageMode mode;

	final MediaMetadataRetriever retriever;

	@Override
	public final void run()
	{
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		GifEncoder localGifEncoder = new GifEncoder();
		localGifEncoder.setRepeat();
		localGifEncoder.setDelay();
		localGifEncoder.setQuality();
		localGifEncoder.setDispose();
		localGifEncoder.setSize(mode.frameWidth,
				mode.frameHeight);
		// The GIF is built in an in-memory buffer and reaches disk only after finish().
		localGifEncoder.start(bos);

		Bitmap _bitmap = null;

		int _frames_available = mode.durationSeconds * mode.frameCount;
		for (int _i = 0; _i < _frames_available; _i++) {
			try
			{
				// OPTION_CLOSEST asks for the frame nearest to the given time, not only a sync
				// frame. Positions are in microseconds, 100000 apart.
				_bitmap = retriever.getFrameAtTime(mode.frameTime, MediaMetadataRetriever.OPTION_CLOSEST);
				if (_bitmap == null)
				{
					// When no frame is found, the previous position is tried and frameTime is not
					// moved, so later passes ask for the same time again.
					_bitmap = retriever.getFrameAtTime(mode.frameTime - mode.frameInterval, MediaMetadataRetriever.OPTION_CLOSEST);
				}
				else
				{
					mode.frameTime += mode.frameInterval;
				}
			}
			catch (Exception ex)
			{
				Log.i("MyDebugCode", "MediaMetadataRetriever got exception:" + ex);
				_bitmap = null;
			}
			// A frame that neither lookup returned is left out of the GIF.
			if (_bitmap != null)
			{
				Bitmap _backport = mode.cropAndScale(_bitmap, mode.frameWidth, mode.frameHeight);
				localGifEncoder.addFrame(_backport);
				_bitmap.recycle();
				_backport.recycle();
			}

			// Progress follows the loop index, from 0 up to 29 of a maximum of 30.
			mode.generatingProgress.setProgress(_i);

			// Finishing happens inside the last pass, so this test must match the loop bound
			// above.
			if (_i == (mode.durationSeconds * mode.frameCount) - 1)
			{
				try { retriever.release(); } catch (IOException e) { e.printStackTrace(); }

				localGifEncoder.finish();

				// If the pic write throws, the temp copy is never written. The updater then
				// reports an error, because it checks only the temp file.
				try
				{
					FileOutputStream outStream = new FileOutputStream(mode.mediaDirectory+ "pic"+ File.separator + mode.userName+".gif");
					outStream.write(bos.toByteArray());
					outStream.close();

					outStream = new FileOutputStream(mode.mediaDirectory+ "temp"+ File.separator + mode.userName+".gif");
					outStream.write(bos.toByteArray());
					outStream.close();
				}
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}

				File sourceFile = new File(mode.videoPath);
				sourceFile.delete();

				// View.post runs the updater on the UI thread.
				mode.uploadProgress.post(new RetrieverGifReadyUpdater(RetrieverGifTask.this));
			}
		}
	}
	RetrieverGifTask( ChooseImageMode chooseImageMode, MediaMetadataRetriever mediaRetriever )
	{
		mode = chooseImageMode;
		retriever = mediaRetriever;
	}
}
