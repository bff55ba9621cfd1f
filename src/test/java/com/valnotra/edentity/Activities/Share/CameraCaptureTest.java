/*
 * Tests the card camera flow with a shadowed camera that hands the activity a JPEG the test
 * painted. openCamera registers camera 0 and opens CameraCapture from home. shoot paints a plain
 * colour, clicks a capture button and waits for a preview container to change visibility. shown
 * reads back the colour on screen, and entries lists the names inside an uploaded zip. A good
 * upload must leave CamCaptures empty, while a failed one leaves the zip there for
 * CameraCaptureUpload to list.
 */
package com.valnotra.edentity.Activities.Share;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import server.EdentityServer;

/**
 * Home's camera button opens CameraCapture: front shot, accept or recapture, back shot, both zipped
 * into CamCaptures/<id>_<time>.zip and uploaded; CameraCaptureUpload lists the zips not yet sent.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = CameraCaptureTest.HostCamera.class)
public class CameraCaptureTest {

    /** The host's camera: Robolectric's, with the JPEG the test puts in front of it. */
    @Implements(Camera.class)
    public static class HostCamera extends ShadowCamera {
        /**
         * Static so that shoot can set the next shot before the click; each takePicture hands over
         * whatever was set last.
         */
        static byte[] picture;
        @RealObject Camera camera;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            shutter.onShutter();
            raw.onPictureTaken(null, camera);
            jpeg.onPictureTaken(picture, camera);
        }

        /** As a camera does with a focus mode it lacks (this one has only "auto"). */
        @Implementation
        protected void setParameters(Camera.Parameters parameters) {
            // A focus mode outside the supported list throws, so the parameters the activity sets
            // must stay within that list.
            if (!parameters.getSupportedFocusModes().contains(parameters.getFocusMode())) {
                throw new RuntimeException("setParameters failed");
            }
            super.setParameters(parameters);
        }
    }

    private CameraCapture capture;
    private File captures;

    private void openCamera(String appId) throws Exception {
        // Registers camera 0 so the shadow reports one camera with readable info.
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        capture = (CameraCapture) Screens.open(Screens.home(appId), R.id.action_bar_camcapture);
        // The folder where the tests expect the zip: empty after a good upload, holding the zip
        // after a failed one.
        captures = new File(capture.imageDir, "CamCaptures");
    }

    @Test
    public void bothSidesAreZippedAndUploaded() throws Exception {
        EdentityServer server = Screens.server();
        try {
            // addUser returns the app id the server assigned, and that id begins the zip name.
            String appId = server.addUser("9876543210", "asha@example.com", "tok-asha", null);
            openCamera(appId);
            shoot(capture.frontCapture, Color.RED);
            assertEquals(Color.RED, shown(R.id.FrontImageView));
            capture.frontAccept.performClick();
            assertEquals("BACK SIDE", capture.instructionText.getText().toString());
            shoot(capture.backCapture, Color.BLUE);
            assertEquals(Color.BLUE, shown(R.id.BackImageView));
            capture.backAccept.performClick();
            // The upload finishes off the main thread; its toast, good or bad, ends the wait.
            Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

            assertEquals("Cards uploaded.", ShadowToast.getTextOfLatestToast());
            // The form's file field is <app id>_<timestamp>.zip; for app id 7 and timestamp T that
            // is 7_T.zip.
            assertEquals(appId + "_" + capture.timestamp + ".zip", server.forms("uploadcards.php").get(0).get("file"));
            // The front goes in as T_1.jpg and the back as T_2.jpg, in that order.
            assertEquals(List.of(capture.timestamp + "_1.jpg", capture.timestamp + "_2.jpg"), entries(server.uploads().get(0)));
            assertArrayEquals(new String[0], captures.list());
            Activity upload = AppStart.launch(new Intent(capture, CameraCaptureUpload.class));
            // With nothing left in CamCaptures, the upload screen reports that it has finished.
            assertEquals("Upload finished.", ((TextView) upload.findViewById(R.id.UploadStatus)).getText().toString());
        } finally {
            server.stop();
        }
    }

    @Test
    public void recaptureDropsTheShotAndFlashToggles() throws Exception {
        openCamera("7");
        // Flash starts off, and each tap flips it between off and on.
        assertEquals("off", capture.camera.getParameters().getFlashMode());
        capture.flashOnOff.performClick();
        assertEquals("on", capture.camera.getParameters().getFlashMode());
        capture.flashOnOff.performClick();
        assertEquals("off", capture.camera.getParameters().getFlashMode());

        shoot(capture.frontCapture, Color.RED);
        assertEquals(Color.RED, shown(R.id.FrontImageView));
        capture.frontRecapture.performClick();
        // Recapture brings back the live camera view and writes nothing to CamCaptures.
        assertEquals(View.VISIBLE, capture.cameraViewContainer.getVisibility());
        assertArrayEquals(new String[0], captures.list());
    }

    @Test
    public void failedUploadKeepsTheZipListedInCaptures() throws Exception {
        // No server runs in this test, so the upload fails.
        openCamera("7");
        shoot(capture.frontCapture, Color.RED);
        capture.frontAccept.performClick();
        shoot(capture.backCapture, Color.BLUE);
        capture.backAccept.performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Upload failed. The cards are kept on the phone.", ShadowToast.getTextOfLatestToast());
        // The unsent zip keeps its name, 7_<timestamp>.zip, for a later upload.
        assertArrayEquals(new String[] {"7_" + capture.timestamp + ".zip"}, captures.list());
        Activity home = Screens.open(capture, R.id.FinalMessageButton);
        // Home's profile button opens the menu, and the menu's captures entry opens the upload
        // list.
        Activity upload = Screens.open(Screens.open(home, R.id.action_bar_dp), R.id.menu_captures);
        ListView list = upload.findViewById(R.id.FileListUpload);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Each unsent zip gets a row that reads Waiting to upload.
        assertEquals("Waiting to upload", ((TextView) row.findViewById(R.id.capture_status)).getText().toString());
    }

    private void shoot(View button, int color) throws Exception {
        // 40 by 24 pixels, so shown samples the middle at 20,12.
        Bitmap bitmap = Bitmap.createBitmap(40, 24, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        HostCamera.picture = jpeg.toByteArray();
        // Visibilities are taken before the click, and a change in either container shows the shot
        // reached its preview.
        int[] before = {capture.frontImageViewContainer.getVisibility(), capture.backImageViewContainer.getVisibility()};
        button.performClick();
        // waitFor gives up after ten seconds even if nothing changed, leaving the asserts that
        // follow to fail.
        Screens.waitFor(() -> capture.frontImageViewContainer.getVisibility() != before[0]
                || capture.backImageViewContainer.getVisibility() != before[1]);
    }

    /** The colour in the middle of the picture the view shows. */
    private int shown(int imageViewId) {
        Bitmap bitmap = ((BitmapDrawable) ((ImageView) capture.findViewById(imageViewId)).getDrawable()).getBitmap();
        assertNotNull(bitmap);
        int pixel = bitmap.getPixel(20, 12);
        // JPEG shifts channel values slightly, so each channel is rounded to 0 or 255. A pixel of
        // 252, 3, 0 gives 252/255≈0.99→255, 3/255≈0.01→0 and 0, which equals Color.RED.
        return Color.rgb(Math.round(Color.red(pixel) / 255f) * 255, Math.round(Color.green(pixel) / 255f) * 255, Math.round(Color.blue(pixel) / 255f) * 255);
    }

    private static List<String> entries(byte[] zip) throws Exception {
        List<String> names = new ArrayList<>();
        try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(zip))) {
            // Names are kept in stored order, which the upload test compares with front then back.
            for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
                names.add(entry.getName());
            }
        }
        return names;
    }
}
