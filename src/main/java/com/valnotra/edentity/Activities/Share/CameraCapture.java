/*
 * Drives a two-sided card capture. The camera opens in onResume and is released in onPause, and
 * the front side is shot and then accepted or retaken, then the back side likewise. Accept and
 * recapture handlers switch which containers and buttons are visible, and recapture also deletes
 * that side's JPEG. Accepting the back zips both images under the user's stored id, deletes the
 * JPEGs and starts UploadCardsTask. Shutter and picture callbacks are built at field
 * initialization with this activity, so they share its fields.
 */
package com.valnotra.edentity.Activities.Share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.Misc.camera.CameraPreview;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.FileCleaner;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.files.ZipCompressor;

import java.io.File;

public class CameraCapture extends Activity {
    ImageButton backRecapture;
    ImageButton backAccept;
    RelativeLayout buttonContainer;
    RelativeLayout textContainer;
    RelativeLayout cameraViewContainer;
    RelativeLayout frontImageViewContainer;
    RelativeLayout backImageViewContainer;
    RelativeLayout finalMessageContainer;
    ImageButton frontRecapture;
    ImageButton frontAccept;
    ImageView frontImageView;
    ImageView backImageView;
    Button finalMessageButton;
    TextView instructionText;
    ImageButton information;
    ImageButton flashOnOff;
    ImageButton frontCapture;
    ImageButton backCapture;
    Context context;
    EdentityDatabase database;
    Activity activity;
    /**
     * Root folder on external storage; captures go in its CamCaptures subfolder, which every
     * handler rebuilds from this string.
     */
    String imageDir =  Environment.getExternalStorageDirectory() + File.separator + "Edentity" + File.separator;
    String storedId;
    /**
     * Reset to 0 in onResume before each open.
     */
    int cameraId = 0;
    ImageButton frontCaptureButton;
    ImageButton backCaptureButton;
    /**
     * Taken once when the activity instance is created, so retakes reuse the same names; with
     * timestamp 123 the front is 123_1.jpg, the back 123_2.jpg, and the zip name ends in _123.zip.
     */
    String timestamp = Long.toString(System.currentTimeMillis());
    String frontFileName = timestamp + "_1";
    String backFileName = timestamp + "_2";

    CameraPreview preview;

    /**
     * Each callback is given this activity so it can reach fields such as camera and preview.
     */
    Camera.ShutterCallback shutterCallback = new ShutterListener(this);
    Camera.PictureCallback rawPictureCallback = new NullPictureCallback(this);
    Camera.PictureCallback frontPictureCallback = new FrontPictureCallback(this);
    Camera.PictureCallback backPictureCallback = new BackPictureCallback(this);
    /**
     * Null while paused, and still null when opening fails in onResume.
     */
    Camera camera;
    RelativeLayout surfaceParent;

    // Restarts the camera preview and hands the camera back to the preview view
    static void restartPreview(CameraCapture capture) {
        // Android stops the preview when a picture is taken, so another shot needs this restart
        // first.
        capture.camera.startPreview();
        capture.preview.setCamera(capture.camera);
    }

    // Asks the media scanner to index the given file
    static void scanFile(CameraCapture capture, File file) {
        // Without this broadcast a new file may not show in gallery apps until the next full media
        // scan.
        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
        intent.setData(Uri.fromFile(file));
        capture.sendBroadcast(intent);
    }

    /**
     * Starts HomeActivity without finishing, so this screen stays in the back stack.
     */
    public void InformationClick(View view) {
        Intent intent = new Intent(CameraCapture.this, HomeActivity.class);
        CameraCapture.this.startActivity(intent);
    }

    /**
     * Deletes the front JPEG, then restores the front-capture screen: camera, info, flash and
     * front shutter visible; previews and accept or retake buttons gone.
     */
    public void FrontRecaptureClick(View view) {
        String newDir = imageDir + "CamCaptures" + File.separator;
        File deleteFile = new File(newDir + frontFileName + ".jpg");
        // The boolean result is ignored, so when no file was saved this just changes the views.
        deleteFile.delete();

        finalMessageContainer.setVisibility(View.GONE);
        information.setVisibility(View.VISIBLE);
        flashOnOff.setVisibility(View.VISIBLE);
        frontCapture.setVisibility(View.VISIBLE);
        backCapture.setVisibility(View.GONE);
        cameraViewContainer.setVisibility(View.VISIBLE);
        frontImageViewContainer.setVisibility(View.GONE);
        frontRecapture.setVisibility(View.GONE);
        frontAccept.setVisibility(View.GONE);
        backImageViewContainer.setVisibility(View.GONE);
        backRecapture.setVisibility(View.GONE);
        backAccept.setVisibility(View.GONE);
    }

    /**
     * Keeps the front file and switches to back capture: the back shutter replaces the front one,
     * info hides, and the prompt reads BACK SIDE.
     */
    public void FrontAcceptClick(View view) {
        finalMessageContainer.setVisibility(View.GONE);
        information.setVisibility(View.GONE);
        flashOnOff.setVisibility(View.VISIBLE);
        frontCapture.setVisibility(View.GONE);
        backCapture.setVisibility(View.VISIBLE);
        cameraViewContainer.setVisibility(View.VISIBLE);
        frontImageViewContainer.setVisibility(View.GONE);
        frontRecapture.setVisibility(View.GONE);
        frontAccept.setVisibility(View.GONE);
        backImageViewContainer.setVisibility(View.GONE);
        backRecapture.setVisibility(View.GONE);
        backAccept.setVisibility(View.GONE);
        instructionText.setText("BACK SIDE");
    }

    /**
     * Same as front recapture but for the back file; the screen returns to back capture, and the
     * BACK SIDE prompt set earlier stays.
     */
    public void BackRecaptureClick(View view) {
        String newDir = imageDir + "CamCaptures" + File.separator;
        File deleteFile = new File(newDir + backFileName + ".jpg");
        deleteFile.delete();

        finalMessageContainer.setVisibility(View.GONE);
        information.setVisibility(View.GONE);
        flashOnOff.setVisibility(View.VISIBLE);
        frontCapture.setVisibility(View.GONE);
        backCapture.setVisibility(View.VISIBLE);
        cameraViewContainer.setVisibility(View.VISIBLE);
        frontImageViewContainer.setVisibility(View.GONE);
        frontRecapture.setVisibility(View.GONE);
        frontAccept.setVisibility(View.GONE);
        backImageViewContainer.setVisibility(View.GONE);
        backRecapture.setVisibility(View.GONE);
        backAccept.setVisibility(View.GONE);
    }

    /**
     * Ends capture: only the final message container stays visible. Then both images are zipped,
     * the JPEGs removed and the upload started, in that order.
     */
    public void BackAcceptClick(View view) {
        finalMessageContainer.setVisibility(View.VISIBLE);
        information.setVisibility(View.GONE);
        flashOnOff.setVisibility(View.GONE);
        frontCapture.setVisibility(View.GONE);
        backCapture.setVisibility(View.GONE);
        cameraViewContainer.setVisibility(View.GONE);
        frontImageViewContainer.setVisibility(View.GONE);
        frontRecapture.setVisibility(View.GONE);
        frontAccept.setVisibility(View.GONE);
        backImageViewContainer.setVisibility(View.GONE);
        backRecapture.setVisibility(View.GONE);
        backAccept.setVisibility(View.GONE);
        textContainer.setVisibility(View.GONE);

        String imagePaths[] = new String[2];
        imagePaths[0] = imageDir + "CamCaptures" + File.separator + frontFileName + ".jpg";
        imagePaths[1] = imageDir + "CamCaptures" + File.separator + backFileName + ".jpg";
        // For stored id abc and timestamp 123 this is CamCaptures/abc_123.zip, so the folder can
        // hold zips from several sessions.
        String zipFile = imageDir + "CamCaptures" + File.separator + storedId + "_" + timestamp + "." + "zip";

        ZipCompressor compressor = new ZipCompressor(imagePaths, zipFile);
        compressor.compress(); // zipping part done

        // Cleaning must come after compress, since the zip is built from these JPEG files.
        String captureDir = imageDir + "CamCaptures" + File.separator;
        // deleting the jpg files inside the capture folder
        FileCleaner cleaner = new FileCleaner(captureDir, ".jpg");
        cleaner.clean();

        // Started only once the zip exists and the JPEGs are gone.
        new UploadCardsTask(this, context).execute();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        database = new EdentityDatabase(this);
        activity = this;
        // Both window settings must be applied before setContentView; no title bar plus full
        // screen gives the preview the whole display.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share_camera_capture);

        buttonContainer = (RelativeLayout) findViewById(R.id.ButtonContainer);
        textContainer = (RelativeLayout) findViewById(R.id.TextContainer);
        cameraViewContainer = (RelativeLayout) findViewById(R.id.CameraViewContainer);
        frontImageViewContainer = (RelativeLayout) findViewById(R.id.FrontImageViewContainer);
        backImageViewContainer = (RelativeLayout) findViewById(R.id.BackImageViewContainer);
        finalMessageContainer = (RelativeLayout) findViewById(R.id.FinalMessageContainer);

        frontImageView = (ImageView) findViewById(R.id.FrontImageView);
        backImageView = (ImageView) findViewById(R.id.BackImageView);

        surfaceParent = (RelativeLayout) findViewById(R.id.surfaceparent);
        instructionText = (TextView) findViewById(R.id.textView18);
        information = (ImageButton) findViewById(R.id.Information);
        flashOnOff = (ImageButton) findViewById(R.id.FlashOnOff);
        frontCapture = (ImageButton) findViewById(R.id.front_capture_button);
        backCapture = (ImageButton) findViewById(R.id.back_capture_button);
        frontRecapture = (ImageButton) findViewById(R.id.FrontRecapture);
        frontAccept = (ImageButton) findViewById(R.id.FrontAccept);
        backRecapture = (ImageButton) findViewById(R.id.BackRecapture);
        backAccept = (ImageButton) findViewById(R.id.BackAccept);
        finalMessageButton = (Button) findViewById(R.id.FinalMessageButton);

        information.setOnClickListener(new InformationClickListener(this));

        // These point to the same views as frontCapture and backCapture; the capture listeners
        // below are attached through these fields.
        frontCaptureButton = (ImageButton) findViewById(R.id.front_capture_button);
        backCaptureButton = (ImageButton) findViewById(R.id.back_capture_button);

        frontRecapture.setOnClickListener(new FrontRecaptureClickListener(this));

        frontAccept.setOnClickListener(new FrontAcceptClickListener(this));

        backRecapture.setOnClickListener(new BackRecaptureClickListener(this));

        backAccept.setOnClickListener(new BackAcceptClickListener(this));

        // Wraps the layout's SurfaceView, sized to fill its parent and added to the layout;
        // keep-screen-on stops the display sleeping during preview.
        preview = new CameraPreview(this, (SurfaceView) findViewById(R.id.surfaceView));
        preview.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        RelativeLayout layout = (RelativeLayout) findViewById(R.id.layout);
        layout.addView(preview);
        preview.setKeepScreenOn(true);
        // The try covers reading the stored id and attaching the remaining listeners; a failure is
        // logged to the crash table and any later listeners stay unset.
        try {
            // The user's id from the server names the zip, as it names the upload.
            storedId = getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.APP_KEY, null);
            surfaceParent.setOnClickListener(new AutoFocusClickListener(this));
            frontCaptureButton.setOnClickListener(new TakePhotoClickListener(this));
            backCaptureButton.setOnClickListener(new CaptureButtonListener(this));
            flashOnOff.setOnClickListener(new FlashToggleListener(this));
            finalMessageButton.setOnClickListener(new BackHomeClickListener(this));
        } catch (Exception e) {
            database.open();
            database.addCrashLog("CameraCapture", System.currentTimeMillis() + "", PhoneUtils.getDeviceInfo(context), e.getMessage());
            database.close();
        }
    }

    /**
     * Views may only be changed on the UI thread, so the image is shown through a runnable posted
     * there.
     */
    public final void showFrontImageOnUiThread() {
        runOnUiThread(new ShowFrontImageRunnable(this));
    }

    public final void showBackImageOnUiThread() {
        runOnUiThread(new ShowBackImageRunnable(this));
    }

    @Override
    protected void onPause() {
        // Order matters: stop the preview, detach it from the view, then release so the camera can
        // be opened again. Nulling it keeps a second pause from releasing twice.
        if (camera != null) {
            camera.stopPreview();
            preview.setCamera(null);
            camera.release();
            camera = null;
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Camera.open throws RuntimeException when the camera is in use or unavailable; then only
        // a toast shows and camera stays null until the next resume.
        if (Camera.getNumberOfCameras() > 0) {
            try {
                cameraId = 0;
                camera = Camera.open(cameraId);
                camera.startPreview();
                preview.setCamera(camera);
                // set flash off
                Camera.Parameters parameters = camera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                flashOnOff.setImageResource(R.drawable.flash_off);
            } catch (RuntimeException ex) {
                Toast.makeText(context, getString(R.string.camera_not_found), Toast.LENGTH_LONG).show();
            }
        }
    }
}
