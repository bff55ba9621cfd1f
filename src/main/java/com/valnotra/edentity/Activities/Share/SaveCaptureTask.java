package com.valnotra.edentity.Activities.Share;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes the back-side JPEG from BackPictureCallback to CamCaptures/<backFileName>.jpg (the front
 * side's, from SaveFrontCaptureTask, to <frontFileName>.jpg), making the folder when needed, has the
 * media scanner index it, then restarts the camera preview and shows the picture for accept or
 * recapture.
 */
class SaveCaptureTask extends AsyncTask<byte[], Void, Void> {
    final CameraCapture cameraCapture;
    private final boolean front;

    SaveCaptureTask(CameraCapture cameraCapture) {
        this(cameraCapture, false);
    }

    SaveCaptureTask(CameraCapture cameraCapture, boolean front) {
        this.cameraCapture = cameraCapture;
        this.front = front;
    }

    @Override
    protected final Void doInBackground(byte[]... data) {
        try {
            File captureDir = new File(this.cameraCapture.imageDir + "CamCaptures" + File.separator);
            if (!captureDir.exists()) {
                captureDir.mkdirs();
            }

            File imageFile = new File(captureDir, (front ? this.cameraCapture.frontFileName : this.cameraCapture.backFileName) + ".jpg");
            FileOutputStream out = new FileOutputStream(imageFile);
            out.write(data[0]);
            out.flush();
            out.close();
            CameraCapture.scanFile(this.cameraCapture, imageFile);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        super.onPostExecute(result);
        CameraCapture.restartPreview(this.cameraCapture);
        if (front) {
            this.cameraCapture.showFrontImageOnUiThread();
        } else {
            this.cameraCapture.showBackImageOnUiThread();
        }
    }
}
