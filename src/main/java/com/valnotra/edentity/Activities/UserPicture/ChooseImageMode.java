/*
 * Lets the user set a profile picture from the camera, the gallery or a short video, stores it
 * under mediaDirectory for userName, and starts ProfilePictureUploader. Camera and gallery images
 * go through square cropping, and the crop result is saved as JPEG in pic and temp. A video is
 * resolved to a file path and turned into a GIF on a background thread by FFmpegGifTask, or by
 * RetrieverGifTask when the FFmpeg setup throws. Those tasks read the frame fields and advance
 * frameTime, so this state is shared between threads. The click listeners and permission runnables
 * use context, mediaDirectory, userName and startActivityForResult, so onCreate must set these
 * first.
 */
package com.valnotra.edentity.Activities.UserPicture;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.FileCleaner;
import com.valnotra.edentity.files.PhoneUtils;
import com.soundcloud.android.crop.Crop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import pl.droidsonroids.gif.GifImageView;

import wseemann.media.FFmpegMediaMetadataRetriever;

public class ChooseImageMode extends AppCompatActivity {

    /**
     * It is static, so it outlives any one instance. onResume checks it, clears it, and then
     * reloads pic/<userName>.jpg into the preview before uploading again.
     */
    public static boolean needsReload  = false;
    /**
     * Set to this activity in onCreate. The listeners and permission runnables cast it to Activity
     * to ask for permissions.
     */
    Context context;
    /**
     * A GIF has at most durationSeconds * frameCount frames, each frameWidth x frameHeight:
     * 3 * 10 = 30 frames of 300x300.
     */
    int frameCount = 10;
    int frameWidth = 300;
    int frameHeight = 300;
    /**
     * JPEG quality from 0 to 100, used for both saved copies of the cropped picture.
     */
    int jpegQuality = 70;
    /**
     * Also sets the camera's video length limit in seconds. Together with frameCount it gives the
     * maximum of the generating progress bar.
     */
    int durationSeconds = 3;
    /**
     * Degrees read from the video's rotation metadata before each GIF run. cropAndScale applies it
     * to every frame.
     */
    int rotation = 0;
    /**
     * Position of the next frame to fetch, in microseconds. It is reset to 0 for each new video
     * and moved forward by the GIF task.
     */
    long frameTime = 0;
    /**
     * Microseconds between frames, computed once from frameCount when the activity is built:
     * 1000000 / 10 = 100000. That makes 30 frames span 3 seconds.
     */
    long frameInterval = 1000000 / frameCount;
    EdentityDatabase database;
    GifImageView previewImage;
    ProgressBar generatingProgress;
    ProgressBar uploadProgress;
    TextView uploadingStatus;
    TextView generatingStatus;
    RelativeLayout chooseModeContainer;
    RelativeLayout resultContainer;
    LinearLayout pictureMode;
    LinearLayout galleryMode;
    LinearLayout liveMode;
    String userName;
    Uri selectedImageUri = null;
    Uri selectedVideoUri = null;
    /**
     * Root folder on external storage that ends in a separator. pic, temp and meta sit under it,
     * so paths are built by plain string concatenation.
     */
    String mediaDirectory = Environment.getExternalStorageDirectory()+ File.separator +"Edentity"+File.separator+"profile"+File.separator;
    /**
     * File path of the last captured video. The GIF tasks read it and delete that file once the
     * GIF is written.
     */
    String videoPath = null;

    /**
     * Cuts the centred square out of the bitmap, scales it to dstWidth x dstHeight and rotates it
     * by rotation. A 1920x1080 frame gives a 1080 square starting at x = 960 - 540 = 420, which is
     * scaled by 300 / 1080 (about 0.278) to 300x300. The input and the intermediate square are
     * both recycled, so the caller must not draw the input afterwards.
     */
    public final Bitmap cropAndScale(final Bitmap bitmap, int dstWidth, int dstHeight) {
        int width, height;
        int srcWidth = bitmap.getWidth();
        int srcHeight = bitmap.getHeight();
        Bitmap resizedBMP;
        if (srcWidth >= srcHeight) {
            width = srcHeight;
            height = srcHeight;
            resizedBMP = Bitmap.createBitmap(bitmap, srcWidth / 2 - width / 2, 0, width, height);
        } else {
            width = srcWidth;
            height = srcWidth;
            resizedBMP = Bitmap.createBitmap(bitmap, 0, srcHeight / 2 - height / 2, width, height);
        }
        float scaleWidth = ((float) dstWidth) / width;
        float scaleHeight = ((float) dstHeight) / height;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postRotate(rotation);
        Bitmap resultBMP = Bitmap.createBitmap(
                resizedBMP, 0, 0, width, height, matrix, false
        );
        bitmap.recycle();
        resizedBMP.recycle();
        return resultBMP;
    }

    @Override
    protected void onActivityResult(int ReqID,int ResID,Intent intent){
        // RESULT_OK results are handled, and the crop's error (404). 0 (RESULT_CANCELED) clears
        // both selected URIs, and any other code is ignored.
        if(ResID == RESULT_OK){// all is well
            // Every successful result switches the screen from the mode chooser to the result
            // view, whatever its request code.
            chooseModeContainer.setVisibility(View.GONE);
            resultContainer.setVisibility(View.VISIBLE);
            // The same JPEG is written to pic and temp (folders made in onCreate).
            if(ReqID == 6709){
                if(ResID==RESULT_OK){//All is well
                    File profilePic = new File(mediaDirectory+"pic"+File.separator);
                    File profileTemp = new File(mediaDirectory+"temp"+File.separator);
                    String imageName = userName+".jpg";
                    File fileToStorePicture = new File(profilePic, imageName);
                    File fileToStoreTemp = new File(profileTemp, imageName);
                    try {
                        // The cropped image comes back as a URI in EXTRA_OUTPUT. The bitmap is
                        // loaded from that URI, compressed into both files, and then shown as the
                        // preview.
                        Uri uri = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                        Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                        try (FileOutputStream fileOutputStream = new FileOutputStream(fileToStorePicture);
                             FileOutputStream fileOutputStream2 = new FileOutputStream(fileToStoreTemp)) {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fileOutputStream);
                            bitmap.compress(Bitmap.CompressFormat.JPEG, jpegQuality, fileOutputStream2);
                            fileOutputStream2.flush();
                            fileOutputStream.flush();
                        }
                        previewImage.setImageBitmap(bitmap);
                        uploadProgress.setVisibility(View.VISIBLE);
                        uploadingStatus.setVisibility(View.VISIBLE);
                        // The upload starts only after both output streams have been flushed and
                        // closed by the try-with-resources block.
                        new ProfilePictureUploader(ChooseImageMode.this, context).execute();
                    } catch (IOException e) {e.printStackTrace();}
                }

            }

            // The above image mode and the following video mode are independent options each storing into same path
            // Once the gif is completed it is passed to the upload async task.

            if(ReqID == 1000) {
                try {
                    // The camera wrote to meta/<userName>.jpg. That file is cropped to a square
                    // into the cache file named cropped, and the crop reports back through the
                    // 6709 branch above.
                    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    Crop.of(Uri.fromFile(new File(mediaDirectory+"meta"+File.separator+userName+".jpg")), destination).asSquare().start(ChooseImageMode.this);
                }catch(Exception e){
                }
            }else if(ReqID == 2000){
                String temporaryPath = mediaDirectory+"temp"+File.separator;
                String profilePath = mediaDirectory+"pic"+File.separator;

                FileCleaner temporaryFileCleaner = new FileCleaner(temporaryPath,".jpg");
                temporaryFileCleaner.clean();
                FileCleaner profileFileCleaner = new FileCleaner(profilePath,".jpg");
                profileFileCleaner.clean();
                FileCleaner temporaryFileCleaner2 = new FileCleaner(temporaryPath,".gif");
                temporaryFileCleaner2.clean();
                FileCleaner profileFileCleaner2 = new FileCleaner(profilePath,".gif");
                profileFileCleaner2.clean();

                // A picked image arrives as the intent's data URI. If it is null, nothing more
                // happens after the cleaners have run.
                this.selectedImageUri = intent.getData();
                if(this.selectedImageUri != null){
                    Uri destination = Uri.fromFile(new File(getCacheDir(), "cropped"));
                    Crop.of(selectedImageUri, destination).asSquare().start(ChooseImageMode.this);
                }
            } else if (ReqID == 3000) {
                String temporaryPath = mediaDirectory+"temp"+File.separator;
                String profilePath = mediaDirectory+"pic"+File.separator;

                FileCleaner temporaryFileCleaner = new FileCleaner(temporaryPath,".jpg");
                temporaryFileCleaner.clean();
                FileCleaner profileFileCleaner = new FileCleaner(profilePath,".jpg");
                profileFileCleaner.clean();
                FileCleaner temporaryFileCleaner2 = new FileCleaner(temporaryPath,".gif");
                temporaryFileCleaner2.clean();
                FileCleaner profileFileCleaner2 = new FileCleaner(profilePath,".gif");
                profileFileCleaner2.clean();

                // A recorded video arrives as a content URI. The media store is queried for its
                // DATA column to get a real file path that the retrievers can open.
                this.selectedVideoUri = intent.getData();
                if(this.selectedVideoUri != null) {
                    Uri _uri = selectedVideoUri;
                    String[] projection = {MediaStore.Video.Media.DATA};
                    android.support.v4.content.CursorLoader loader = new android.support.v4.content.CursorLoader(
                            this,
                            _uri,
                            projection,
                            null,
                            null,
                            null
                    );
                    // loadInBackground is called directly, so the query runs on this thread. The
                    // path is read from the first row.
                    Cursor cursor = loader.loadInBackground();
                    int column_index =
                            cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
                    cursor.moveToFirst();
                    String path = cursor.getString(column_index);
                    cursor.close();
                    videoPath = path;
                    // each video's frames start from its beginning
                    frameTime = 0;
                    // The FFmpeg retriever is tried first. If it cannot open the file, or the
                    // rotation tag is missing so that parseInt gets null and throws, the platform
                    // MediaMetadataRetriever is tried the same way. If that also throws, a toast
                    // is shown.
                    try {
                        FFmpegMediaMetadataRetriever mmr = new FFmpegMediaMetadataRetriever();
                        mmr.setDataSource(videoPath);
                        String stringrotation = mmr.extractMetadata(FFmpegMediaMetadataRetriever.METADATA_KEY_ROTATE);
                        rotation = Integer.parseInt(stringrotation);
                        Runnable FFmpegTask = new FFmpegGifTask( ChooseImageMode.this, mmr );
                        new Thread(FFmpegTask).start();
                    } catch (Exception e) {
                        try {
                            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                            mmr.setDataSource(videoPath);
                            String stringrotation = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                            rotation = Integer.parseInt(stringrotation);
                            Runnable retrieverTask = new RetrieverGifTask( ChooseImageMode.this, mmr );
                            new Thread(retrieverTask).start();
                        } catch (Exception e2) {
                            Toast.makeText(context, "Sorry your phone doesnt support this feature.:(", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // The generating progress bar and status text are shown even when both
                    // retrievers failed and no task was started.
                    generatingProgress.setVisibility(View.VISIBLE);
                    generatingStatus.setVisibility(View.VISIBLE);
                }
            }
        }else if (ReqID == 6709 && ResID == 404){// the crop failed
            Toast.makeText(context, "Something Went Wrong!", Toast.LENGTH_SHORT).show();
        }else if(ResID == 0){
            selectedImageUri = null ;
            selectedVideoUri = null;
            Toast.makeText(this, "Cancelled!", Toast.LENGTH_LONG).show();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView. Here they are also requested
        // before super.onCreate.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);

        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_userpicture_choose_image_mode);


        context = this;
        database = new EdentityDatabase(this);
        // the camera writes into meta, the pictures go to pic and temp
        for (String folder : new String[]{"pic", "temp", "meta"}) new File(mediaDirectory + folder).mkdirs();

        getDelegate().getSupportActionBar().hide();

        chooseModeContainer = (RelativeLayout) findViewById(R.id.ChooseModeContainer);
        resultContainer = (RelativeLayout) findViewById(R.id.ResultContainer);
        previewImage = (GifImageView)findViewById(R.id.choose_image_mode_preview);
        generatingProgress = (ProgressBar)findViewById(R.id.choose_image_mode_progress_bar);
        // The GIF tasks set the progress to their loop index, so the bar ends at 29 of this
        // maximum.
        generatingProgress.setMax(durationSeconds * frameCount);
        uploadProgress = (ProgressBar)findViewById(R.id.UploadingProgress);
        pictureMode = (LinearLayout) findViewById(R.id.PictureMode);
        galleryMode = (LinearLayout) findViewById(R.id.GalleryMode);
        liveMode = (LinearLayout) findViewById(R.id.LiveMode);
        generatingStatus = (TextView) findViewById(R.id.GeneratingStatus);
        uploadingStatus = (TextView) findViewById(R.id.UploadingStatus);



        try {
            SharedPreferences settings = getSharedPreferences(AppConstants.PREFS_NAME, 0);
            // userName names every stored file and the camera's output file. It is null when the
            // preference has not been set.
            userName = settings.getString(AppConstants.PHONE_KEY,null);


            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            int width,height;
            display.getSize(size);
            width = size.x;
            // The preview is full width and 50 pixels shorter than it is wide, with 25-pixel
            // margins. On a screen 1080 pixels wide that gives 1080 x 1030.
            height = size.x-50;

            previewImage.getLayoutParams().width = width;
            previewImage.getLayoutParams().height = height;

            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) previewImage.getLayoutParams();
            marginLayoutParams.setMargins(25,25,25,25);

            // Each listener keeps this activity and reads its fields only when clicked.
            pictureMode.setOnClickListener(new CameraClickListener(this));

            galleryMode.setOnClickListener(new GalleryClickListener(this));

            liveMode.setOnClickListener(new VideoClickListener(this));

        }catch (Exception e){
            // Any failure in the setup above is saved as a crash log with the current time in
            // milliseconds and the phone info, and the activity stays open.
            database.open();
            database.addCrashLog(
                    "ChooseImageMode",
                    ""+System.currentTimeMillis(),
                    PhoneUtils.getPhoneInfo(context),
                    e.getMessage()
            );
            database.close();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            // Code 101 comes from the picture button. On a grant it repeats the camera branch of
            // CameraClickListener, and an empty grantResults counts as a denial.
            case 101: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    String temporaryPath = mediaDirectory+"temp"+File.separator;
                    String profilePath = mediaDirectory+"pic"+File.separator;

                    FileCleaner temporaryFileCleaner = new FileCleaner(temporaryPath,".jpg");
                    temporaryFileCleaner.clean();
                    FileCleaner profileFileCleaner = new FileCleaner(profilePath,".jpg");
                    profileFileCleaner.clean();
                    FileCleaner temporaryFileCleaner2 = new FileCleaner(temporaryPath,".gif");
                    temporaryFileCleaner2.clean();
                    FileCleaner profileFileCleaner2 = new FileCleaner(profilePath,".gif");
                    profileFileCleaner2.clean();

                    Uri destination = Uri.fromFile(new File(mediaDirectory+"meta"+File.separator+userName+".jpg"));
                    Intent intent = new Intent( MediaStore.ACTION_IMAGE_CAPTURE );

                    intent.putExtra( MediaStore.EXTRA_OUTPUT, destination );

                    startActivityForResult(intent, 1000);
                } else {
                    Toast.makeText(context, "To use this app kindly grant permissions", Toast.LENGTH_SHORT).show();
                    // Each denial schedules ImagePermissionRequest two seconds later, so the
                    // request keeps coming back after every denial.
                    Handler handler = new Handler();
                    handler.postDelayed(new ImagePermissionRequest(this), 2000);
                }
            }
            break;
            // Code 102 comes from the video button. On a grant it starts a video capture limited
            // to durationSeconds, and that result returns as 3000.
            case 102: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
                    intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationSeconds);
                    intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1);
                    startActivityForResult(intent, 3000);
                } else {
                    Toast.makeText(context, "To use this app kindly grant permissions", Toast.LENGTH_SHORT).show();
                    Handler handler = new Handler();
                    handler.postDelayed(new VideoPermissionRequest( this ), 2000);
                }
            }
            break;
        }
    }


    @Override
    protected void onResume(){
        super.onResume();
        // The flag is cleared before use, so each time it is set the stored picture is shown and
        // uploaded once.
        if(needsReload)
        {
            needsReload = false;
            Bitmap bitmap = BitmapFactory.decodeFile( new File( mediaDirectory + "pic" + File.separator + userName + ".jpg" ).getAbsolutePath() );
            previewImage.setImageBitmap( bitmap );
            new ProfilePictureUploader(ChooseImageMode.this, context).execute();
        }
    }
}
