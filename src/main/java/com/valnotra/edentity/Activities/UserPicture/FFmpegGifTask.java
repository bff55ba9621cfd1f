/*
 * Reads timed frames from the video through the FFmpeg retriever, using frameTime, frameInterval,
 * the frame size and the rotation from the shared ChooseImageMode. It moves frameTime forward only
 * when a frame is found. Frames are encoded into memory, and only on the last pass of the loop are
 * the bytes written to disk and the UI updater posted.
 */
package com.valnotra.edentity.Activities.UserPicture;

import android.graphics.Bitmap;
import android.util.Log;

import com.valnotra.edentity.utils.GifEncoder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import wseemann.media.FFmpegMediaMetadataRetriever;

/**
 * Runs on a background thread. It builds a GIF of up to 30 frames from the video, saves it to pic
 * and temp, deletes the video, then hands over to the UI.
 */
final class FFmpegGifTask
		implements Runnable
{
	final ChooseImageMode mode;

	final wseemann.media.FFmpegMediaMetadataRetriever retriever;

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
				// Positions are in microseconds. With frameInterval at 100000, the lookups run 0,
				// 0.1 s, 0.2 s and onwards.
				_bitmap = retriever.getFrameAtTime(mode.frameTime);
				if (_bitmap == null)
				{
					// When no frame is found, the previous position is tried and frameTime is not
					// moved, so later passes ask for the same time again.
					_bitmap = retriever.getFrameAtTime(mode.frameTime - mode.frameInterval);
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

			mode.generatingProgress.setProgress(_i);

			// Finishing happens inside the last pass, so this test must match the loop bound
			// above.
			if (_i == (mode.durationSeconds * mode.frameCount) - 1)
			{
				retriever.release();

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
				mode.uploadProgress.post(new FFmpegGifReadyUpdater(FFmpegGifTask.this));
			}
		}
	}
	FFmpegGifTask( ChooseImageMode chooseImageMode, FFmpegMediaMetadataRetriever mediaRetriever )
	{
		mode = chooseImageMode;
		retriever = mediaRetriever;
	}
}
