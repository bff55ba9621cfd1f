package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.Toast;

import com.valnotra.edentity.Misc.AppConstants;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the zip that BackAcceptClick just made, CamCaptures/<stored id>_<timestamp>.zip.
 * Sends a multipart POST to BASE_URL + "uploadcards.php" with the fields id (APP_KEY) and file
 * (the zip, type application/zip); the server answers "1" when it kept the file. An uploaded zip
 * is deleted, so CamCaptures holds only the cards still to upload (what CameraCaptureUpload lists).
 * The result is shown in a toast.
 */
final class UploadCardsTask extends AsyncTask<Void, Void, Boolean> {
    String url;
    String userId;
    Context context;
    OkHttpClient httpClient;
    final CameraCapture cameraCapture;

    public UploadCardsTask(CameraCapture cameraCapture, Context context) {
        this.cameraCapture = cameraCapture;
        this.context = context;
        this.httpClient = new OkHttpClient();
        this.url = AppConstants.BASE_URL + "uploadcards.php";
    }

    private boolean uploadCards() {
        File zipFile = new File(this.cameraCapture.imageDir + "CamCaptures" + File.separator + this.cameraCapture.storedId + "_" + this.cameraCapture.timestamp + ".zip");
        if (!zipFile.exists()) {
            return false;
        }

        SharedPreferences preferences = this.cameraCapture.getSharedPreferences(AppConstants.PREFS_NAME, 0);
        this.userId = preferences.getString(AppConstants.APP_KEY, "");
        RequestBody body = (new MultipartBody.Builder()).setType(MultipartBody.FORM)
                .addFormDataPart("id", this.userId)
                .addFormDataPart("file", zipFile.getName(), RequestBody.create(MediaType.parse("application/zip"), zipFile))
                .build();
        Request request = (new Request.Builder()).url(this.url).post(body).build();

        try {
            Response response = this.httpClient.newCall(request).execute();
            if (response.isSuccessful() && response.body().string().trim().equals("1")) {
                zipFile.delete();
                return true;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {
        return this.uploadCards();
    }

    @Override
    protected final void onPostExecute(Boolean uploaded) {
        super.onPostExecute(uploaded);
        if (uploaded) {
            Toast.makeText(this.context, "Cards uploaded.", Toast.LENGTH_LONG).show();
        } else {
            Toast.makeText(this.context, "Upload failed. The cards are kept on the phone.", Toast.LENGTH_LONG).show();
        }
    }
}
