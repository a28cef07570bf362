/* Stand-in for APNG-Drawable (LINE, not served): working replacement that decodes the frames of an APNG file, written from its callers in this project. */
package com.linecorp.apng.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.CRC32;

/**
 * The frames of an APNG file. Each frame's data is made into a PNG of its own, decoded, and laid
 * onto the canvas at its offset with its blend and dispose rules, as the APNG format says.
 */
public class ApngHandle {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    private static final int DISPOSE_NONE = 0, DISPOSE_BACKGROUND = 1, DISPOSE_PREVIOUS = 2;
    private static final int BLEND_SOURCE = 0;

    private final int width;
    private final int height;
    private final List<Frame> frames;
    private final int duration;

    private Bitmap canvasBitmap;
    /** The canvas as it was before the last frame drawn, kept when that frame is disposed to it. */
    private Bitmap previous;
    private Canvas canvas;
    private int rendered = -1;
    private final Paint srcPaint = new Paint();
    private final Paint overPaint = new Paint();

    private static final class Frame {
        int width, height, x, y, delayMs, dispose, blend;
        final List<byte[]> data = new ArrayList<>();
    }

    private ApngHandle(int width, int height, List<Frame> frames) {
        this.width = width;
        this.height = height;
        this.frames = frames;
        int total = 0;
        for (Frame f : frames) total += f.delayMs;
        this.duration = total;
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
    }

    public static ApngHandle decode(String path) throws ApngException, IOException {
        try (InputStream in = new FileInputStream(path)) {
            return parse(new DataInputStream(in));
        }
    }

    public static boolean hasAnimationControl(InputStream in) throws IOException {
        DataInputStream data = new DataInputStream(in);
        byte[] sig = new byte[8];
        data.readFully(sig);
        if (!Arrays.equals(sig, SIGNATURE)) return false;
        try {
            while (true) {
                int length = data.readInt();
                String type = readType(data);
                if (type.equals("acTL")) return true;
                if (type.equals("IDAT") || type.equals("IEND")) return false;
                skipFully(data, length + 4L);
            }
        } catch (EOFException e) {
            return false;
        }
    }

    private static ApngHandle parse(DataInputStream in) throws ApngException, IOException {
        byte[] sig = new byte[8];
        in.readFully(sig);
        if (!Arrays.equals(sig, SIGNATURE)) throw new ApngException("not a PNG file");
        byte[] ihdr = null;
        List<byte[]> shared = new ArrayList<>();
        List<Frame> frames = new ArrayList<>();
        Frame current = null;
        boolean animated = false;
        boolean seenIdat = false;
        while (true) {
            int length = in.readInt();
            String type = readType(in);
            byte[] body = new byte[length];
            in.readFully(body);
            in.readInt();
            switch (type) {
                case "IHDR":
                    ihdr = body;
                    break;
                case "acTL":
                    animated = true;
                    break;
                case "fcTL":
                    current = readFrameControl(body);
                    frames.add(current);
                    break;
                case "IDAT":
                    seenIdat = true;
                    // Image data before any fcTL is a default image that is not part of the animation.
                    if (current != null) current.data.add(body);
                    break;
                case "fdAT":
                    if (current != null) current.data.add(Arrays.copyOfRange(body, 4, body.length));
                    break;
                case "IEND":
                    break;
                default:
                    if (!seenIdat && current == null && isAncillaryForDecode(type)) {
                        shared.add(chunk(type, body));
                    }
                    break;
            }
            if (type.equals("IEND")) break;
        }
        if (ihdr == null) throw new ApngException("no IHDR chunk");
        if (!animated || frames.isEmpty()) throw new ApngException("not an animated PNG");
        int width = readInt(ihdr, 0);
        int height = readInt(ihdr, 4);
        ApngHandle handle = new ApngHandle(width, height, frames);
        handle.ihdr = ihdr;
        handle.shared = shared;
        return handle;
    }

    private byte[] ihdr;
    private List<byte[]> shared;

    private static boolean isAncillaryForDecode(String type) {
        return type.equals("PLTE") || type.equals("tRNS") || type.equals("gAMA") || type.equals("cHRM")
                || type.equals("sRGB") || type.equals("iCCP") || type.equals("sBIT");
    }

    private static Frame readFrameControl(byte[] b) {
        Frame f = new Frame();
        f.width = readInt(b, 4);
        f.height = readInt(b, 8);
        f.x = readInt(b, 12);
        f.y = readInt(b, 16);
        int num = ((b[20] & 0xff) << 8) | (b[21] & 0xff);
        int den = ((b[22] & 0xff) << 8) | (b[23] & 0xff);
        if (den == 0) den = 100;
        f.delayMs = Math.round(num * 1000f / den);
        f.dispose = b[24];
        f.blend = b[25];
        return f;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /** The length of one run of the animation, in milliseconds. */
    public int getDuration() {
        return duration;
    }

    /** Draws frame index, as it shows in the animation, into bitmap (scaled to its size). */
    public void seekToFrame(int index, Bitmap bitmap) throws ApngException {
        if (index < 0 || index >= frames.size()) throw new ApngException("no frame " + index);
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
        }
        if (index <= rendered) {
            canvasBitmap.eraseColor(Color.TRANSPARENT);
            rendered = -1;
            previous = null;
        }
        for (int i = rendered + 1; i <= index; i++) {
            Frame f = frames.get(i);
            if (i > 0) {
                Frame last = frames.get(i - 1);
                if (last.dispose == DISPOSE_BACKGROUND) {
                    canvas.save();
                    canvas.clipRect(last.x, last.y, last.x + last.width, last.y + last.height);
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                    canvas.restore();
                } else if (last.dispose == DISPOSE_PREVIOUS && previous != null) {
                    canvas.drawBitmap(previous, 0, 0, srcPaint);
                    previous.recycle();
                    previous = null;
                }
            }
            if (f.dispose == DISPOSE_PREVIOUS) previous = canvasBitmap.copy(Bitmap.Config.ARGB_8888, false);
            Bitmap frame = decodeFrame(f);
            canvas.drawBitmap(frame, f.x, f.y, f.blend == BLEND_SOURCE ? srcPaint : overPaint);
            frame.recycle();
        }
        rendered = index;
        Canvas out = new Canvas(bitmap);
        out.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        out.drawBitmap(canvasBitmap, null, new android.graphics.Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), null);
    }

    private Bitmap decodeFrame(Frame f) throws ApngException {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        png.write(SIGNATURE, 0, SIGNATURE.length);
        byte[] header = ihdr.clone();
        writeInt(header, 0, f.width);
        writeInt(header, 4, f.height);
        byte[] c = chunk("IHDR", header);
        png.write(c, 0, c.length);
        for (byte[] s : shared) png.write(s, 0, s.length);
        for (byte[] d : f.data) {
            c = chunk("IDAT", d);
            png.write(c, 0, c.length);
        }
        c = chunk("IEND", new byte[0]);
        png.write(c, 0, c.length);
        byte[] bytes = png.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        if (bitmap == null) throw new ApngException("frame could not be decoded");
        return bitmap;
    }

    public void recycle() {
        if (canvasBitmap != null) canvasBitmap.recycle();
        canvasBitmap = null;
        canvas = null;
        rendered = -1;
    }

    private static byte[] chunk(String type, byte[] body) {
        byte[] out = new byte[body.length + 12];
        writeInt(out, 0, body.length);
        byte[] t = type.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
        System.arraycopy(t, 0, out, 4, 4);
        System.arraycopy(body, 0, out, 8, body.length);
        CRC32 crc = new CRC32();
        crc.update(out, 4, body.length + 4);
        writeInt(out, body.length + 8, (int) crc.getValue());
        return out;
    }

    private static String readType(DataInputStream in) throws IOException {
        byte[] t = new byte[4];
        in.readFully(t);
        return new String(t, java.nio.charset.StandardCharsets.US_ASCII);
    }

    private static void skipFully(DataInputStream in, long n) throws IOException {
        while (n > 0) {
            long s = in.skip(n);
            if (s <= 0) {
                in.readByte();
                s = 1;
            }
            n -= s;
        }
    }

    private static int readInt(byte[] b, int off) {
        return ((b[off] & 0xff) << 24) | ((b[off + 1] & 0xff) << 16) | ((b[off + 2] & 0xff) << 8) | (b[off + 3] & 0xff);
    }

    private static void writeInt(byte[] b, int off, int v) {
        b[off] = (byte) (v >>> 24);
        b[off + 1] = (byte) (v >>> 16);
        b[off + 2] = (byte) (v >>> 8);
        b[off + 3] = (byte) v;
    }
}
