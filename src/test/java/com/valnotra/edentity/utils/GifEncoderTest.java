/*
 * Encodes three 40 by 40 frames with GifEncoder and reads the bytes back with two decoders. encode
 * calls the setters, setSize and start, then addFrame for each frame and finally finish, asserting
 * that each of start, addFrame and finish returns true. Every frame has its colour in the top half
 * and a grey ramp across the bottom half. One test uses javax.imageio to count frames and sample
 * pixels; the other checks the first frame through BitmapFactory.
 */
package com.valnotra.edentity.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The profile GIF made from a short video (FFmpegGifTask, RetrieverGifTask). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GifEncoderTest {
    /**
     * Width and height of every frame; the sample points are derived from it.
     */
    private static final int SIZE = 40;
    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE};

    @Test
    public void writesAnAnimatedGifWithEveryFrame() throws Exception {
        byte[] gif = encode();

        assertEquals("GIF89a", new String(gif, 0, 6, StandardCharsets.US_ASCII));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new ByteArrayInputStream(gif)));
        assertEquals(COLORS.length, reader.getNumImages(true));
        for (int i = 0; i < COLORS.length; i++) {
            // (20, 10) lies in the solid top half, so the colour must come back exactly once alpha
            // is masked off.
            int rgb = reader.read(i).getRGB(SIZE / 2, SIZE / 4);
            assertEquals(COLORS[i] & 0xFFFFFF, rgb & 0xFFFFFF);
            // The lower half of each frame is a grey ramp, which must survive the palette.
            int grey = reader.read(i).getRGB(SIZE - 1, SIZE - 1) & 0xFF;
            // The bottom-right pixel has x = 39, so the expected grey is 255 * 39 / 40 = 248 in
            // integer arithmetic; the palette may move it by up to 8.
            assertTrue("grey " + grey, Math.abs(grey - 255 * (SIZE - 1) / SIZE) <= 8);
        }
    }

    @Test
    public void decodesBackWithBitmapFactory() throws Exception {
        byte[] gif = encode();

        Bitmap first = BitmapFactory.decodeByteArray(gif, 0, gif.length);
        assertNotNull(first);
        assertEquals(SIZE, first.getWidth());
        assertEquals(SIZE, first.getHeight());
        // BitmapFactory must give the full 40 by 40 size and the first frame's red at the same
        // point.
        assertEquals(Color.RED, first.getPixel(SIZE / 2, SIZE / 4));
    }

    private static byte[] encode() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        GifEncoder encoder = new GifEncoder();
        encoder.setRepeat();
        encoder.setDelay();
        encoder.setQuality();
        encoder.setDispose();
        encoder.setSize(SIZE, SIZE);
        // Frames are only added between a successful start and finish.
        assertTrue(encoder.start(out));
        for (int color : COLORS) {
            Bitmap frame = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
            for (int y = 0; y < SIZE; y++) {
                for (int x = 0; x < SIZE; x++) {
                    // The grey runs from 0 at x = 0 to 248 at x = 39, the same value the first
                    // test expects.
                    int grey = 255 * x / SIZE;
                    frame.setPixel(x, y, y < SIZE / 2 ? color : Color.rgb(grey, grey, grey));
                }
            }
            assertTrue(encoder.addFrame(frame));
        }
        assertTrue(encoder.finish());
        return out.toByteArray();
    }
}
