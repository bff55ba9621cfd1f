// Stand-in for android-gif-drawable's GifDrawable (its aar needs native code built for Android
// only). Decodes the file with the framework's ImageDecoder, which gives an AnimatedImageDrawable
// that plays the GIF; where ImageDecoder is not available (Robolectric's legacy graphics) the first
// frame is shown through BitmapFactory. Like the real class it starts playing at once and throws
// IOException for a file that is not a GIF or will not decode.
package pl.droidsonroids.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ImageDecoder;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class GifDrawable extends Drawable implements Animatable, Drawable.Callback {
    private final Drawable frames;

    public GifDrawable(File file) throws IOException {
        byte[] signature = new byte[4];
        try (InputStream in = new FileInputStream(file)) {
            if (in.read(signature) != 4 || !"GIF8".equals(new String(signature, "ISO-8859-1"))) {
                throw new IOException("Not a GIF: " + file);
            }
        }
        Drawable decoded;
        try {
            decoded = ImageDecoder.decodeDrawable(ImageDecoder.createSource(file));
        } catch (IOException e) {
            throw e;
        } catch (RuntimeException e) {
            // Robolectric's legacy graphics has no ImageDecoder: show the first frame
            decoded = new BitmapDrawable(null, firstFrame(file));
        }
        frames = decoded;
        frames.setCallback(this);
        start();
    }

    private static Bitmap firstFrame(File file) throws IOException {
        Bitmap bitmap;
        try (InputStream in = new FileInputStream(file)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (RuntimeException e) {
            throw new IOException("Cannot decode GIF: " + file, e);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode GIF: " + file);
        }
        return bitmap;
    }

    @Override
    public void draw(Canvas canvas) {
        frames.draw(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        frames.setBounds(bounds);
    }

    @Override
    public int getIntrinsicWidth() {
        return frames.getIntrinsicWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return frames.getIntrinsicHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        frames.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        frames.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void start() {
        if (frames instanceof Animatable) {
            ((Animatable) frames).start();
        }
    }

    @Override
    public void stop() {
        if (frames instanceof Animatable) {
            ((Animatable) frames).stop();
        }
    }

    @Override
    public boolean isRunning() {
        return frames instanceof Animatable && ((Animatable) frames).isRunning();
    }

    @Override
    public void invalidateDrawable(Drawable who) {
        invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        unscheduleSelf(what);
    }
}
