/* Stand-in for android-ndk-gif (not served): working replacement that encodes frames to a GIF file, written from its callers in this project. */
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes an endlessly looping GIF89a, one frame at a time. Colours are mapped to a fixed palette
 * of 6 x 7 x 6 levels of red, green and blue; a pixel less than half opaque is transparent.
 */
public class GifEncoder {
    public enum EncodingType {
        ENCODING_TYPE_SIMPLE_FAST,
        ENCODING_TYPE_NORMAL_LOW_MEMORY,
        ENCODING_TYPE_STABLE_HIGH_MEMORY
    }

    private static final int TRANSPARENT_INDEX = 255;

    private OutputStream out;
    private int width;
    private int height;

    /** Opens path and writes the GIF's header; false when the file can't be written. */
    public boolean init(int width, int height, String path, EncodingType type) {
        this.width = width;
        this.height = height;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path));
            out.write("GIF89a".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            writeShort(width);
            writeShort(height);
            out.write(0xF7); // global colour table of 256 entries
            out.write(0);
            out.write(0);
            for (int i = 0; i < 256; i++) {
                int c = paletteColor(i);
                out.write((c >> 16) & 0xff);
                out.write((c >> 8) & 0xff);
                out.write(c & 0xff);
            }
            // Loop for ever.
            out.write(new byte[]{0x21, (byte) 0xFF, 0x0B});
            out.write("NETSCAPE2.0".getBytes(java.nio.charset.StandardCharsets.US_ASCII));
            out.write(new byte[]{0x03, 0x01, 0x00, 0x00, 0x00});
            return true;
        } catch (IOException e) {
            out = null;
            return false;
        }
    }

    /** Adds the bitmap, scaled to the GIF's size, shown for delayMs milliseconds. */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (out == null || bitmap == null) return false;
        try {
            Bitmap frame = bitmap.getWidth() == width && bitmap.getHeight() == height
                    ? bitmap : Bitmap.createScaledBitmap(bitmap, width, height, true);
            int[] pixels = new int[width * height];
            frame.getPixels(pixels, 0, width, 0, 0, width, height);
            if (frame != bitmap) frame.recycle();
            byte[] indices = new byte[pixels.length];
            for (int i = 0; i < pixels.length; i++) indices[i] = (byte) paletteIndex(pixels[i]);
            int delay = Math.max(0, Math.round(delayMs / 10f));
            // Graphic control: restore to background, transparent index, delay in 1/100 s.
            out.write(new byte[]{0x21, (byte) 0xF9, 0x04, 0x09});
            writeShort(delay);
            out.write(TRANSPARENT_INDEX);
            out.write(0);
            out.write(0x2C);
            writeShort(0);
            writeShort(0);
            writeShort(width);
            writeShort(height);
            out.write(0);
            writeLzw(indices);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /** Ends the GIF and closes the file. */
    public void close() {
        if (out == null) return;
        try {
            out.write(0x3B);
            out.close();
        } catch (IOException ignored) {
        }
        out = null;
    }

    private static int paletteColor(int index) {
        if (index >= 252) return 0;
        int r = index / 42, g = (index / 6) % 7, b = index % 6;
        return (r * 255 / 5) << 16 | (g * 255 / 6) << 8 | (b * 255 / 5);
    }

    private static int paletteIndex(int argb) {
        if ((argb >>> 24) < 128) return TRANSPARENT_INDEX;
        int r = Math.round(((argb >> 16) & 0xff) * 5 / 255f);
        int g = Math.round(((argb >> 8) & 0xff) * 6 / 255f);
        int b = Math.round((argb & 0xff) * 5 / 255f);
        return r * 42 + g * 6 + b;
    }

    private void writeShort(int v) throws IOException {
        out.write(v & 0xff);
        out.write((v >> 8) & 0xff);
    }

    /** The indices as GIF LZW data with 8-bit roots, in sub-blocks of at most 255 bytes. */
    private void writeLzw(byte[] indices) throws IOException {
        final int clear = 256, end = 257;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        int[] acc = {0, 0}; // bit buffer, bit count
        Map<Integer, Integer> table = new HashMap<>();
        int next = 258;
        int codeSize = 9;
        writeCode(data, acc, clear, codeSize);
        int prefix = -1;
        for (byte ib : indices) {
            int k = ib & 0xff;
            if (prefix < 0) {
                prefix = k;
                continue;
            }
            Integer code = table.get((prefix << 8) | k);
            if (code != null) {
                prefix = code;
                continue;
            }
            writeCode(data, acc, prefix, codeSize);
            if (next < 4096) {
                table.put((prefix << 8) | k, next++);
                if (next > (1 << codeSize) && codeSize < 12) codeSize++;
            } else {
                writeCode(data, acc, clear, codeSize);
                table.clear();
                next = 258;
                codeSize = 9;
            }
            prefix = k;
        }
        if (prefix >= 0) writeCode(data, acc, prefix, codeSize);
        // A reader has grown its code size here when the table is one entry short of the next size.
        if (next >= (1 << codeSize) && codeSize < 12) codeSize++;
        writeCode(data, acc, end, codeSize);
        if (acc[1] > 0) data.write(acc[0] & 0xff);
        out.write(8);
        byte[] bytes = data.toByteArray();
        for (int off = 0; off < bytes.length; off += 255) {
            int len = Math.min(255, bytes.length - off);
            out.write(len);
            out.write(bytes, off, len);
        }
        out.write(0);
    }

    private static void writeCode(ByteArrayOutputStream data, int[] acc, int code, int size) {
        acc[0] |= code << acc[1];
        acc[1] += size;
        while (acc[1] >= 8) {
            data.write(acc[0] & 0xff);
            acc[0] >>>= 8;
            acc[1] -= 8;
        }
    }
}
