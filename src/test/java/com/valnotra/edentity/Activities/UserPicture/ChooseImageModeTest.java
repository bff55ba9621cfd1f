/*
 * Drives ChooseImageMode, opened from BuildProfileActivity's edit-picture button, by answering the
 * intents it starts for results. A camera photo or gallery pick goes to a square crop and is saved
 * as JPEG. A recorded video becomes a GIF. Both land in profile/pic and profile/temp, named by the
 * phone number. A provider under the media authority plays the host's media store, and a shadow
 * makes getBitmap decode real images. A local EdentityServer, started only when uploads should
 * succeed, records the uploaddp.php forms; with it down, the picture is queued in the database.
 */
package com.valnotra.edentity.Activities.UserPicture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.TextView;

import com.valnotra.edentity.Activities.BuildProfileActivity;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.function.BooleanSupplier;

import server.EdentityServer;

/**
 * The edit-picture screen: camera photo or gallery pick cropped square, or a live GIF from a
 * short video, saved into profile/pic and profile/temp and uploaded. The camera, gallery, crop
 * and media store are the host's: the test answers for them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ChooseImageModeTest.MediaGetBitmap.class)
public class ChooseImageModeTest {
    /**
     * Every saved file is named after this number, and it is the user registered on the server.
     */
    private static final String PHONE = "9876543210";
    /**
     * Null when a test opens with the server down; tearDown stops it only when set.
     */
    private EdentityServer server;
    private ChooseImageMode mode;

    /** The host's media store: scans a file to its own uri, and gives a video's file path. */
    public static class MediaStoreHost extends ContentProvider {
        /**
         * Static because the provider instance is created by Robolectric. video() sets it before
         * each result so that queries report the latest clip.
         */
        static String videoPath;
        @Override public boolean onCreate() { return true; }
        /**
         * The method name and extras are ignored; arg is taken as a file path and returned as its
         * own file URI.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        /**
         * Every query, whatever its URI or projection, answers one row whose DATA column is
         * videoPath. That is how the screen finds the recorded file from a content URI.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(new String[] {MediaStore.Video.Media.DATA});
            cursor.addRow(new Object[] {videoPath});
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    /** Decodes the image as the platform does (Robolectric's own answer is a blank bitmap). */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaGetBitmap {
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /** BuildProfileActivity's edit-picture button, with the server up (uploads succeed) or down. */
    private void open(boolean serverUp) throws Exception {
        // With the server down, any app key will do, because uploads fail and are queued.
        String appKey = "7";
        if (serverUp) {
            // The server listens on the port of AppConstants.BASE_URL, so the app's requests reach
            // it unchanged.
            server = EdentityServer.start(java.net.URI.create(AppConstants.BASE_URL).getPort());
            // addUser returns the key the server expects from this user, which is then stored as
            // the app key.
            appKey = server.addUser(PHONE, "me@example.com", "token", null);
        }
        HostProvider.install();
        Robolectric.setupContentProvider(MediaStoreHost.class, "media");
        AppStart.store(PHONE, "me@example.com", appKey, "SWEETHOME");
        Activity build = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), BuildProfileActivity.class));
        build.findViewById(R.id.FragOneEditPic).performClick();
        // The edit-picture click starts ChooseImageMode, which is launched from the recorded
        // intent.
        mode = (ChooseImageMode) AppStart.launch(shadowOf(build).getNextStartedActivity());
    }

    /** Clicks a mode and returns the intent it starts for a result. */
    private Intent ask(int id) {
        mode.findViewById(id).performClick();
        // The returned request is removed from the queue, so each call must follow exactly one
        // start.
        return shadowOf(mode).getNextStartedActivityForResult().intent;
    }

    /**
     * Writes a solid-colour JPEG at quality 90; the colour checks later allow for compression by
     * using loose bounds.
     */
    private static void image(File file, int color, int width, int height) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** A video the host recorded: its file and the retriever's frames at the given times (µs). */
    private static Uri video(String name, int count) throws IOException {
        // An empty file is enough: only its path matters, because the frames and the rotation are
        // registered for that path, and tests check that the file is deleted.
        File file = new File(Environment.getExternalStorageDirectory(), name);
        file.createNewFile();
        MediaStoreHost.videoPath = file.getPath();
        ShadowMediaMetadataRetriever.addMetadata(file.getPath(), MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "0");
        for (int i = 0; i < count; i++) {
            Bitmap frame = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
            // Frames alternate green and yellow and are 100000 µs apart. For example, 30 frames
            // span 0 to 2.9 s, a count of 1 puts one frame at 0, and a count of 0 registers none.
            frame.eraseColor(i % 2 == 0 ? Color.GREEN : Color.YELLOW);
            ShadowMediaMetadataRetriever.addFrame(file.getPath(), i * 100000L, frame);
        }
        // The last segment changes with the name; MediaStoreHost ignores the URI anyway.
        return Uri.parse("content://media/external/video/media/" + name.hashCode());
    }

    private static File saved(String folder, String suffix) {
        // For example, saved("pic", ".jpg") is Edentity/profile/pic/9876543210.jpg under external
        // storage.
        return new File(Environment.getExternalStorageDirectory(), "Edentity/profile/" + folder + "/" + PHONE + suffix);
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Up to 150 rounds of 100 ms (about 15 s), each running main-looper work posted by
        // background threads. It does not assert, so each test asserts after waiting.
        for (int i = 0; i < 150 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aCameraPhotoIsCroppedSquareSavedAsJpegAndUploaded() throws Exception {
        open(true);
        Intent camera = ask(R.id.PictureMode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is asked to write into profile/meta, under the phone number.
        assertEquals(saved("meta", ".jpg").getPath(), photo.getPath());
        // The test plays the camera, writing a 640x480 red photo to the requested path before
        // answering OK.
        image(new File(photo.getPath()), Color.RED, 640, 480);
        shadowOf(mode).receiveResult(camera, Activity.RESULT_OK, new Intent());

        // An OK camera result leads straight to a crop request on the same photo.
        Intent crop = shadowOf(mode).getNextStartedActivityForResult().intent;
        assertEquals("com.soundcloud.android.crop.CropImageActivity", crop.getComponent().getClassName());
        assertEquals(photo, crop.getData());
        // The aspect extras, 1 and 1, ask the crop for a square.
        assertEquals(1, crop.getIntExtra("aspect_x", 0));
        assertEquals(1, crop.getIntExtra("aspect_y", 0));
        Uri cropped = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The crop output is a 400x400 blue image, so the saved files can be told apart from the
        // red original by both size and colour.
        image(new File(cropped.getPath()), Color.BLUE, 400, 400);
        shadowOf(mode).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, cropped));

        for (String folder : new String[] {"pic", "temp"}) {
            Bitmap jpeg = BitmapFactory.decodeFile(saved(folder, ".jpg").getPath());
            assertEquals(400, jpeg.getWidth());
            assertEquals(400, jpeg.getHeight());
            // The centre pixel is checked with loose bounds, since JPEG compression shifts exact
            // values.
            assertTrue(Color.blue(jpeg.getPixel(200, 200)) > 200 && Color.red(jpeg.getPixel(200, 200)) < 50);
        }
        // The upload runs off the main thread and the screen finishes after it, so the test waits
        // before reading the server's forms.
        waitFor(mode::isFinishing);
        Map<String, String> upload = server.forms("uploaddp.php").get(0);
        // The still-picture flow sends type 1; the GIF flow below expects type 2.
        assertEquals("1", upload.get("type"));
        assertFalse(upload.get("picture").isEmpty());
        assertEquals("Your picture is updated.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aGalleryPickGoesToTheCropAndACropErrorSaysSo() throws Exception {
        open(false);
        Intent gallery = ask(R.id.GalleryMode);
        assertEquals(Intent.ACTION_PICK, gallery.getAction());
        File picked = new File(Environment.getExternalStorageDirectory(), "picked.jpg");
        image(picked, Color.RED, 300, 500);
        // A gallery result carries the picked file as the intent's data, and the crop must receive
        // the same URI.
        shadowOf(mode).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        Intent crop = shadowOf(mode).getNextStartedActivityForResult().intent;
        assertEquals(Uri.fromFile(picked), crop.getData());
        // 404 is simply a result code that is neither OK (-1) nor cancelled (0). The screen shows
        // an error and writes nothing to profile/pic.
        shadowOf(mode).receiveResult(crop, 404, new Intent());
        assertEquals("Something Went Wrong!", ShadowToast.getTextOfLatestToast());
        assertFalse(saved("pic", ".jpg").exists());
    }

    @Test
    public void aShortVideoBecomesALiveGifThatIsUploaded() throws Exception {
        open(true);
        Intent camera = ask(R.id.LiveMode);
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, camera.getAction());
        // The video request limits recording to 3 seconds.
        assertEquals(3, camera.getIntExtra(MediaStore.EXTRA_DURATION_LIMIT, 0));
        shadowOf(mode).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(video("clip.mp4", 30)));

        waitFor(mode::isFinishing);
        for (String folder : new String[] {"pic", "temp"}) {
            Bitmap gif = BitmapFactory.decodeFile(saved(folder, ".gif").getPath());
            // The GIF is 300x300 although every registered frame is 320x240.
            assertEquals(300, gif.getWidth());
            assertEquals(300, gif.getHeight());
        }
        // The recorded video file is removed once the GIF is made.
        assertFalse(new File(MediaStoreHost.videoPath).exists());
        assertEquals("2", server.forms("uploaddp.php").get(0).get("type"));
    }

    @Test
    public void aFailedUploadIsQueuedAndAnotherVideoStartsFromItsFirstFrame() throws Exception {
        open(false);
        Intent camera = ask(R.id.LiveMode);
        shadowOf(mode).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(video("first.mp4", 30)));
        TextView status = (TextView) mode.findViewById(R.id.UploadingStatus);
        // With no server the upload fails; the status is polled because the failure is reported
        // from background work.
        waitFor(() -> status.getText().toString().startsWith("Upload failed"));
        assertEquals("Upload failed. The picture will be sent later.", status.getText().toString());
        EdentityDatabase db = new EdentityDatabase(mode);
        db.open();
        // The failed upload leaves an entry in the picture sync queue.
        assertFalse(db.isDpSyncEmpty());
        db.close();

        // a video with one frame only, at its start
        shadowOf(mode).receiveResult(camera, Activity.RESULT_OK, new Intent().setData(video("second.mp4", 1)));
        // The second clip has a single frame at time 0; a GIF appearing shows that such a clip is
        // still handled.
        waitFor(() -> saved("pic", ".gif").exists());
        assertTrue(saved("pic", ".gif").exists());
    }

    @Test
    public void aVideoWithoutAFrameAtItsStartStillEnds() throws Exception {
        open(false);
        // A clip with no frames at all.
        shadowOf(mode).receiveResult(ask(R.id.LiveMode), Activity.RESULT_OK, new Intent().setData(video("empty.mp4", 0)));
        // The deleted video file is the last sign of completion here, so the wait keys on it.
        waitFor(() -> !new File(MediaStoreHost.videoPath).exists());
        // Even without frames, a GIF file is written to temp.
        assertTrue(saved("temp", ".gif").exists());
        assertFalse(new File(MediaStoreHost.videoPath).exists());
    }
}
