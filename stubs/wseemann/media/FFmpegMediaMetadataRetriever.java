// Stand-in for FFmpegMediaMetadataRetriever (its aar needs FFmpeg native code built for Android
// only): hands the work on to the framework's MediaMetadataRetriever.
package wseemann.media;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class FFmpegMediaMetadataRetriever {
    /** The key of the video's rotation in degrees. */
    public static final String METADATA_KEY_ROTATE = "rotate";

    private final MediaMetadataRetriever retriever = new MediaMetadataRetriever();

    public void setDataSource(String path) {
        retriever.setDataSource(path);
    }

    /** The value for the key, or null; only METADATA_KEY_ROTATE is known here. */
    public String extractMetadata(String key) {
        if (METADATA_KEY_ROTATE.equals(key)) {
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
        }
        return null;
    }

    /** The frame nearest to the time, in microseconds. */
    public Bitmap getFrameAtTime(long timeUs) {
        return retriever.getFrameAtTime(timeUs);
    }

    public void release() {
        try {
            retriever.release();
        } catch (IOException e) {
            // nothing left to free
        }
    }
}
