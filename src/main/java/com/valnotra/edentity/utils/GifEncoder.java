package com.valnotra.edentity.utils;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an animated GIF (GIF89a) frame by frame: start(out), addFrame(bitmap) for each frame,
 * finish(). Each frame gets its own 256-colour palette, chosen by median cut from a sample of its
 * pixels, and is compressed with GIF's LZW.
 */
public class GifEncoder {
    private static final int MAX_COLORS = 256;
    private static final int MAX_CODES = 4096;

    private int width;
    private int height;
    private int repeat = -1;
    private int delayCentiseconds;
    private int dispose;
    private int quality = 10;
    private OutputStream out;
    private boolean sizeWritten;

    public GifEncoder() {
    }

    /** How often the animation plays again: 0 for ever, -1 once only, n extra times. */
    public void setRepeat(int times) {
        repeat = times;
    }

    /** Loops for ever. */
    public void setRepeat() {
        setRepeat(0);
    }

    /** Time each frame is shown, in milliseconds (GIF keeps hundredths of a second). */
    public void setDelay(int milliseconds) {
        delayCentiseconds = Math.round(milliseconds / 10f);
    }

    /** 100 ms a frame, the spacing at which the frames are taken from the video. */
    public void setDelay() {
        setDelay(100);
    }

    /** Pixel sampling step for the palette: 1 looks at every pixel, larger is faster. */
    public void setQuality(int step) {
        quality = Math.max(1, step);
    }

    /** Every 10th pixel. */
    public void setQuality() {
        setQuality(10);
    }

    /** GIF disposal method of each frame (0 unspecified, 1 keep, 2 background, 3 previous). */
    public void setDispose(int method) {
        dispose = method & 7;
    }

    /** Each frame stays until the next one, which covers it whole. */
    public void setDispose() {
        setDispose(1);
    }

    /** Size of the picture; frames of another size are scaled to it. Taken from the first frame if unset. */
    public void setSize(int w, int h) {
        if (!sizeWritten) {
            width = w;
            height = h;
        }
    }

    /** Writes the header to out; false when out is null or refuses it. */
    public boolean start(OutputStream stream) {
        if (stream == null) {
            return false;
        }
        out = stream;
        sizeWritten = false;
        try {
            writeAscii("GIF89a");
            return true;
        } catch (IOException e) {
            out = null;
            return false;
        }
    }

    /** Adds one frame; false before start(), for a null bitmap, or when writing fails. */
    public boolean addFrame(Bitmap bitmap) {
        if (out == null || bitmap == null) {
            return false;
        }
        if (!sizeWritten && (width <= 0 || height <= 0)) {
            width = bitmap.getWidth();
            height = bitmap.getHeight();
        }
        Bitmap frame = bitmap;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        if (frame != bitmap) {
            frame.recycle();
        }
        return addPixels(pixels);
    }

    /** Adds one frame of width x height ARGB pixels, row by row. */
    boolean addPixels(int[] pixels) {
        if (out == null || width <= 0 || height <= 0 || pixels.length < width * height) {
            return false;
        }
        try {
            if (!sizeWritten) {
                writeScreenDescriptor();
                sizeWritten = true;
            }
            int[] palette = buildPalette(pixels);
            int tableBits = 1;
            while ((1 << tableBits) < palette.length) {
                tableBits++;
            }
            byte[] indexed = mapToPalette(pixels, palette);

            // Graphic control extension: disposal and delay, no transparency.
            out.write(0x21);
            out.write(0xF9);
            out.write(4);
            out.write(dispose << 2);
            writeShort(delayCentiseconds);
            out.write(0);
            out.write(0);

            // Image descriptor covering the whole picture, with a local colour table.
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0x80 | (tableBits - 1));
            for (int i = 0; i < (1 << tableBits); i++) {
                int color = i < palette.length ? palette[i] : 0;
                out.write((color >> 16) & 0xFF);
                out.write((color >> 8) & 0xFF);
                out.write(color & 0xFF);
            }
            writeLzw(indexed, Math.max(2, tableBits));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Writes the trailer and flushes; false when nothing was started or writing fails. */
    public boolean finish() {
        if (out == null) {
            return false;
        }
        try {
            if (!sizeWritten && width > 0 && height > 0) {
                writeScreenDescriptor();
            }
            out.write(0x3B);
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            out = null;
            sizeWritten = false;
        }
    }

    private void writeScreenDescriptor() throws IOException {
        writeShort(width);
        writeShort(height);
        out.write(0x70); // no global colour table, 8 bits of colour resolution
        out.write(0);    // background colour index
        out.write(0);    // square pixels
        if (repeat >= 0) {
            out.write(0x21);
            out.write(0xFF);
            out.write(11);
            writeAscii("NETSCAPE2.0");
            out.write(3);
            out.write(1);
            writeShort(repeat);
            out.write(0);
        }
    }

    /**
     * Median cut over the sampled colours (5 bits a channel): the box with the widest channel
     * range is split at its pixel-weighted median until there are 256 boxes or none can be split;
     * each palette entry is the mean colour of one box.
     */
    private int[] buildPalette(int[] pixels) {
        int[] count = new int[1 << 15];
        long[] sumR = new long[1 << 15];
        long[] sumG = new long[1 << 15];
        long[] sumB = new long[1 << 15];
        // Every quality-th pixel, moved on by one more each time so the samples do not fall in
        // the same columns row after row.
        for (int j = 0; (long) j * quality + j % quality < pixels.length; j++) {
            int c = pixels[j * quality + j % quality];
            int r = (c >> 16) & 0xFF;
            int g = (c >> 8) & 0xFF;
            int b = c & 0xFF;
            int key = key15(c);
            count[key]++;
            sumR[key] += r;
            sumG[key] += g;
            sumB[key] += b;
        }
        int distinct = 0;
        for (int n : count) {
            if (n > 0) {
                distinct++;
            }
        }
        int[] keys = new int[distinct];
        int k = 0;
        for (int key = 0; key < count.length; key++) {
            if (count[key] > 0) {
                keys[k++] = key;
            }
        }

        // Boxes are ranges [start, end) of keys.
        int[] starts = new int[MAX_COLORS];
        int[] ends = new int[MAX_COLORS];
        int boxes = 1;
        starts[0] = 0;
        ends[0] = distinct;
        while (boxes < MAX_COLORS) {
            int best = -1;
            int bestRange = 0;
            int bestChannel = 0;
            for (int i = 0; i < boxes; i++) {
                if (ends[i] - starts[i] < 2) {
                    continue;
                }
                for (int channel = 0; channel < 3; channel++) {
                    int range = channelRange(keys, starts[i], ends[i], channel);
                    if (range > bestRange) {
                        bestRange = range;
                        best = i;
                        bestChannel = channel;
                    }
                }
            }
            if (best < 0) {
                break;
            }
            int split = medianSplit(keys, count, starts[best], ends[best], bestChannel);
            starts[boxes] = split;
            ends[boxes] = ends[best];
            ends[best] = split;
            boxes++;
        }

        int[] palette = new int[Math.max(2, boxes)];
        for (int i = 0; i < boxes && distinct > 0; i++) {
            long n = 0;
            long r = 0;
            long g = 0;
            long b = 0;
            for (int j = starts[i]; j < ends[i]; j++) {
                n += count[keys[j]];
                r += sumR[keys[j]];
                g += sumG[keys[j]];
                b += sumB[keys[j]];
            }
            palette[i] = (int) ((r / n) << 16 | (g / n) << 8 | (b / n));
        }
        return palette;
    }

    private static int key15(int color) {
        return (((color >> 19) & 0x1F) << 10) | (((color >> 11) & 0x1F) << 5) | ((color >> 3) & 0x1F);
    }

    private static int channel(int key, int channel) {
        return (key >> (10 - 5 * channel)) & 0x1F;
    }

    private static int channelRange(int[] keys, int start, int end, int channel) {
        int min = 31;
        int max = 0;
        for (int i = start; i < end; i++) {
            int v = channel(keys[i], channel);
            min = Math.min(min, v);
            max = Math.max(max, v);
        }
        return max - min;
    }

    /** Sorts keys[start, end) by the channel and returns where half the pixels lie before. */
    private static int medianSplit(int[] keys, int[] count, int start, int end, int channel) {
        for (int i = start; i < end; i++) {
            keys[i] = channel(keys[i], channel) << 15 | keys[i];
        }
        Arrays.sort(keys, start, end);
        long total = 0;
        for (int i = start; i < end; i++) {
            keys[i] &= 0x7FFF;
            total += count[keys[i]];
        }
        long seen = 0;
        int split = start + 1;
        for (int i = start; i < end - 1; i++) {
            seen += count[keys[i]];
            split = i + 1;
            if (seen * 2 >= total) {
                break;
            }
        }
        return split;
    }

    /** Index of the nearest palette colour for each pixel (cached per 15-bit colour). */
    private static byte[] mapToPalette(int[] pixels, int[] palette) {
        int[] nearest = new int[1 << 15];
        Arrays.fill(nearest, -1);
        byte[] indexed = new byte[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int key = key15(pixels[i]);
            if (nearest[key] < 0) {
                nearest[key] = closest(pixels[i], palette);
            }
            indexed[i] = (byte) nearest[key];
        }
        return indexed;
    }

    private static int closest(int color, int[] palette) {
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        int best = 0;
        int bestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < palette.length; i++) {
            int dr = r - ((palette[i] >> 16) & 0xFF);
            int dg = g - ((palette[i] >> 8) & 0xFF);
            int db = b - (palette[i] & 0xFF);
            int distance = dr * dr + dg * dg + db * db;
            if (distance < bestDistance) {
                bestDistance = distance;
                best = i;
            }
        }
        return best;
    }

    /**
     * GIF LZW: codes start one bit wider than the palette index and grow to 12 bits; when the
     * table is full a clear code starts it again. Codes are packed low bit first into sub-blocks
     * of at most 255 bytes.
     */
    private void writeLzw(byte[] indexed, int minCodeSize) throws IOException {
        out.write(minCodeSize);
        BlockWriter bits = new BlockWriter(out);
        int clear = 1 << minCodeSize;
        int end = clear + 1;
        Map<Integer, Integer> table = new HashMap<Integer, Integer>();
        int codeSize = minCodeSize + 1;
        int next = end + 1;
        bits.write(clear, codeSize);
        int prefix = indexed[0] & 0xFF;
        for (int i = 1; i < indexed.length; i++) {
            int symbol = indexed[i] & 0xFF;
            Integer known = table.get(prefix << 8 | symbol);
            if (known != null) {
                prefix = known;
                continue;
            }
            bits.write(prefix, codeSize);
            if (next < MAX_CODES) {
                table.put(prefix << 8 | symbol, next++);
                // The decoder adds each entry one code later, so it reads wider codes once the
                // entry before the newest no longer fits in codeSize bits.
                if (next - 1 == (1 << codeSize) && codeSize < 12) {
                    codeSize++;
                }
            } else {
                bits.write(clear, codeSize);
                table.clear();
                codeSize = minCodeSize + 1;
                next = end + 1;
            }
            prefix = symbol;
        }
        bits.write(prefix, codeSize);
        bits.write(end, codeSize);
        bits.finish();
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    private void writeAscii(String text) throws IOException {
        for (int i = 0; i < text.length(); i++) {
            out.write(text.charAt(i));
        }
    }

    /** Packs codes low bit first and writes them as length-prefixed sub-blocks. */
    private static final class BlockWriter {
        private final OutputStream out;
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bitBuffer;
        private int bitCount;

        BlockWriter(OutputStream out) {
            this.out = out;
        }

        void write(int code, int size) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += size;
            while (bitCount >= 8) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
        }

        void finish() throws IOException {
            if (bitCount > 0) {
                writeByte(bitBuffer & 0xFF);
                bitBuffer = 0;
                bitCount = 0;
            }
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
            out.write(0);
        }

        private void writeByte(int b) throws IOException {
            block[blockLength++] = (byte) b;
            if (blockLength == block.length) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
