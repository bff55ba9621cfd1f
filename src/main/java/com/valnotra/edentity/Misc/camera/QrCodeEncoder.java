package com.valnotra.edentity.Misc.camera;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.EnumMap;
import java.util.Map;

/**
 * Draws text as a square barcode bitmap (black modules on white) with zxing. The type given is
 * always "TEXT_TYPE": the data is encoded as it is.
 */
public class QrCodeEncoder {
    private final String contents;
    private final BarcodeFormat format;
    private final int dimension;

    /** format is a zxing BarcodeFormat name such as "QR_CODE"; dimension is the side in pixels. */
    public QrCodeEncoder(String data, String type, String format, int dimension) {
        this.contents = data;
        this.format = BarcodeFormat.valueOf(format);
        this.dimension = dimension;
    }

    public Bitmap encodeAsBitmap() throws WriterException {
        Map<EncodeHintType, Object> hints = new EnumMap<EncodeHintType, Object>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        BitMatrix matrix = new MultiFormatWriter().encode(contents, format, dimension, dimension, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
