/*
 * Parses a WebP byte stream into a canvas rectangle, a loop count, a total duration and a list of
 * Frame objects, then composes those frames onto one ARGB_8888 bitmap. load reads every byte from
 * a Loader and hands them to parse, which walks the top-level chunks; for ANMF chunks, parseAnmf
 * walks the chunks nested inside. renderToFrame keeps the canvas and the index of the last frame
 * drawn, so moving forward draws only the new frames, while moving back restarts from a cleared
 * canvas. getByteBuffer and getFrameBitmap read that shared canvas, and load calls release first
 * so each file starts from empty state.
 */
package com.jalvetec.media.libwebp.decoder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import androidx.annotation.Nullable;

import com.jalvetec.media.libwebp.frame.Frame;
import com.jalvetec.media.libwebp.io.loader.Loader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Reads a WebP file (still or animated) from its RIFF container: the canvas size, the frames with
 * their places and durations, and renders any frame onto the canvas (composed in order, with the
 * frames' blending and disposal). Each frame's image is decoded by the platform as a still WebP.
 */
public class WebPDecoder {
    /**
     * Filled in chunk order by parse; index i in renderToFrame is position i here.
     */
    private final List<Frame> frames = new ArrayList<>();
    private final Rect webPRect = new Rect();
    private int loopCount;
    private long durationMs;
    /**
     * Divides the canvas bitmap size in renderToFrame; with 1 the bitmap matches webPRect pixel
     * for pixel.
     */
    private int sampleSize = 1;

    private Bitmap canvasBitmap;
    private Canvas canvas;
    /**
     * Index of the last frame composed onto canvasBitmap; -1 means the next render starts from a
     * cleared canvas.
     */
    private int renderedIndex = -1;
    /**
     * SRC replaces destination pixels and is used for frames that do not blend; CLEAR wipes to
     * transparent and is used to dispose a frame's rectangle.
     */
    private final Paint srcPaint = new Paint();
    private final Paint clearPaint = new Paint();

    public WebPDecoder() {
        srcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    /** Reads the file of [loader]; false when it cannot be read or is no WebP. */
    public synchronized boolean load(Loader loader) {
        // Drops the frames, counters and canvas of any earlier file, so parse appends to an empty
        // list.
        release();
        try (InputStream in = loader.obtain()) {
            // parse throws IOException on a bad header or chunk; a read past the buffer's end
            // throws IndexOutOfBoundsException, which is caught as a RuntimeException below.
            parse(readAll(in));
            // A RIFF file with no VP8, VP8L or ANMF image chunk parses without error but still
            // returns false.
            return !frames.isEmpty();
        } catch (IOException | RuntimeException e) {
            // parse may have appended some frames before failing, so they are cleared to leave no
            // frames after a failed load.
            frames.clear();
            webPRect.setEmpty();
            return false;
        }
    }

    /**
     * Reads the stream to its end into one array, because the chunk walk reads by absolute offset.
     */
    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    private void parse(byte[] data) throws IOException {
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        if (data.length < 12 || !fourCC(buf, 0).equals("RIFF") || !fourCC(buf, 8).equals("WEBP")) {
            throw new IOException("not a WebP file");
        }
        // The RIFF size field is unsigned and counts the bytes after the first 8, so it is masked
        // to a long. The walk stops at the smaller of that value and the real length; for example,
        // a field of 100 on a 90-byte file gives an end of 90.
        int end = (int) Math.min(data.length, 8L + (buf.getInt(4) & 0xffffffffL));
        int canvasW = 0;
        int canvasH = 0;
        byte[] alph = null;
        int pos = 12;
        long total = 0;
        // Each chunk is a 4-byte tag, a 4-byte little-endian size and a body, so a whole 8-byte
        // header must remain before one is read.
        while (pos + 8 <= end) {
            String type = fourCC(buf, pos);
            int size = buf.getInt(pos + 4);
            int body = pos + 8;
            // A body of odd size is followed by one pad byte, so a 5-byte body puts the next chunk
            // 14 bytes after this one.
            int next = body + size + (size & 1);
            // A size with its sign bit set reads as negative; that size, or a body running past
            // end, aborts the whole parse.
            if (size < 0 || body + size > end) throw new IOException("bad chunk " + type);
            switch (type) {
                case "VP8X":
                    // Width and height minus one are stored as 24-bit values at body offsets 4 and
                    // 7, hence the +1.
                    canvasW = uint24(buf, body + 4) + 1;
                    canvasH = uint24(buf, body + 7) + 1;
                    break;
                case "ANIM":
                    // Only the 16-bit loop count is read; the 4 bytes before it are skipped.
                    loopCount = buf.getShort(body + 4) & 0xffff;
                    break;
                case "ANMF": {
                    Frame frame = parseAnmf(data, buf, body, body + size);
                    frames.add(frame);
                    total += frame.getFrameDuration();
                    break;
                }
                case "ALPH":
                    // Kept whole, header included, for the next VP8 or VP8L chunk of a still
                    // image, which is then built with this alpha.
                    alph = slice(data, pos, next);
                    break;
                case "VP8 ":
                case "VP8L": {
                    boolean lossless = type.equals("VP8L");
                    int[] size2 = bitstreamSize(buf, body, lossless);
                    // When no VP8X chunk came before, the canvas takes the image's own size from
                    // its bitstream header.
                    if (canvasW == 0) {
                        canvasW = size2[0];
                        canvasH = size2[1];
                    }
                    // A still image becomes a single frame at (0, 0) with zero duration, no
                    // blending and no disposal.
                    frames.add(new Frame(0, 0, size2[0], size2[1], 0, false, false, alph, slice(data, pos, next), lossless));
                    break;
                }
                default:
                    break;
            }
            pos = next;
        }
        webPRect.set(0, 0, canvasW, canvasH);
        durationMs = total;
    }

    private Frame parseAnmf(byte[] data, ByteBuffer buf, int body, int end) throws IOException {
        // Offsets are stored halved, so a stored 5 places the frame at x 10.
        int x = uint24(buf, body) * 2;
        int y = uint24(buf, body + 3) * 2;
        int w = uint24(buf, body + 6) + 1;
        int h = uint24(buf, body + 9) + 1;
        int duration = uint24(buf, body + 12);
        // Only the low two bits are read: a clear bit 1 means blend over the canvas, and a set bit
        // 0 means clear the rectangle after the frame shows.
        int flags = buf.get(body + 15);
        boolean blend = (flags & 0x02) == 0;
        boolean dispose = (flags & 0x01) != 0;
        byte[] alph = null;
        // The 16-byte frame header is followed by the frame's own chunks, walked like the top
        // level but bounded by this ANMF body.
        int pos = body + 16;
        while (pos + 8 <= end) {
            String type = fourCC(buf, pos);
            int size = buf.getInt(pos + 4);
            if (size < 0) throw new IOException("bad chunk " + type);
            int next = pos + 8 + size + (size & 1);
            if (type.equals("ALPH")) {
                // Slices are clipped to end, so padding or an overlong size cannot reach past the
                // frame.
                alph = slice(data, pos, Math.min(next, end));
            } else if (type.equals("VP8 ") || type.equals("VP8L")) {
                // The first image chunk ends the frame; any alpha seen before it is attached, and
                // later chunks are ignored.
                return new Frame(x, y, w, h, duration, blend, dispose, alph, slice(data, pos, Math.min(next, end)), type.equals("VP8L"));
            }
            pos = next;
        }
        throw new IOException("frame without image");
    }

    /** Width and height written in a VP8 or VP8L bitstream header. */
    private static int[] bitstreamSize(ByteBuffer buf, int body, boolean lossless) {
        if (lossless) {
            int bits = buf.getInt(body + 1);
            // A lossless header starts with a one-byte signature, then packs width-1 and height-1
            // as 14-bit fields in the next 32 bits.
            return new int[]{(bits & 0x3fff) + 1, ((bits >> 14) & 0x3fff) + 1};
        }
        // A lossy header holds width and height as 16-bit values at body offsets 6 and 8, of which
        // only the low 14 bits are kept.
        return new int[]{buf.getShort(body + 6) & 0x3fff, buf.getShort(body + 8) & 0x3fff};
    }

    private static String fourCC(ByteBuffer buf, int pos) {
        // ISO_8859_1 maps each byte to one char, so any four bytes form a four-character tag that
        // equals can compare.
        return new String(new byte[]{buf.get(pos), buf.get(pos + 1), buf.get(pos + 2), buf.get(pos + 3)},
                java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static int uint24(ByteBuffer buf, int pos) {
        return (buf.get(pos) & 0xff) | (buf.get(pos + 1) & 0xff) << 8 | (buf.get(pos + 2) & 0xff) << 16;
    }

    private static byte[] slice(byte[] data, int from, int to) {
        // Clipped to the data's end, so a chunk whose pad byte lies beyond the last byte is copied
        // short instead of failing.
        byte[] out = new byte[Math.min(to, data.length) - from];
        System.arraycopy(data, from, out, 0, out.length);
        return out;
    }

    public int getFrameCount() {
        return frames.size();
    }

    public List<Frame> getFrames() {
        // A read-only view, so callers cannot change the list that renderToFrame indexes.
        return Collections.unmodifiableList(frames);
    }

    /** The canvas: (0, 0, width, height). */
    public Rect getWebPRect() {
        return webPRect;
    }

    /** Loops to play, 0 for forever. */
    public int getLoopCount() {
        return loopCount;
    }

    /** Length of one loop, in ms. */
    public long getDurationMs() {
        return durationMs;
    }

    public int getFrameDuration(int index) {
        return frames.get(index).getFrameDuration();
    }

    public int getSampleSize() {
        return sampleSize;
    }

    /** Composes the canvas up to frame [index]; it then stands in {@link #getByteBuffer()}. */
    public synchronized void renderToFrame(int index) {
        if (frames.isEmpty()) return;
        // An out-of-range index is clamped; asking for 7 with 5 frames renders frame 4.
        int target = Math.max(0, Math.min(index, frames.size() - 1));
        if (canvasBitmap == null) {
            // Created lazily at the canvas size divided by sampleSize, at least 1x1, and scaled so
            // that frame coordinates stay in full-size canvas units.
            canvasBitmap = Bitmap.createBitmap(Math.max(1, webPRect.width() / sampleSize),
                    Math.max(1, webPRect.height() / sampleSize), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(canvasBitmap);
            canvas.scale(1f / sampleSize, 1f / sampleSize);
            renderedIndex = -1;
        }
        // Compositing cannot be undone, so going backward clears the canvas and rebuilds from
        // frame 0.
        if (target < renderedIndex || renderedIndex < 0) {
            canvasBitmap.eraseColor(0);
            renderedIndex = -1;
        }
        // Moving forward draws only the frames after renderedIndex; asking for 3 after 1 draws
        // frames 2 and 3.
        while (renderedIndex < target) {
            if (renderedIndex >= 0) {
                Frame prev = frames.get(renderedIndex);
                // The previous frame is disposed just before the next one draws, so the frame last
                // rendered stays fully visible.
                if (prev.isDisposeToBackground()) {
                    canvas.drawRect(prev.getFrameX(), prev.getFrameY(), prev.getFrameX() + prev.getFrameWidth(),
                            prev.getFrameY() + prev.getFrameHeight(), clearPaint);
                }
            }
            renderedIndex++;
            drawFrame(frames.get(renderedIndex));
        }
    }

    private void drawFrame(Frame frame) {
        // Each frame is rewrapped as a standalone file that the platform decoder can read; a frame
        // it cannot decode is skipped, and the canvas stays as it was.
        byte[] still = frame.toStillWebP();
        Bitmap image = BitmapFactory.decodeByteArray(still, 0, still.length);
        if (image == null) return;
        Rect dst = new Rect(frame.getFrameX(), frame.getFrameY(), frame.getFrameX() + frame.getFrameWidth(),
                frame.getFrameY() + frame.getFrameHeight());
        // A null paint draws with the default source-over blending; srcPaint overwrites the
        // rectangle, alpha included.
        canvas.drawBitmap(image, null, dst, frame.isBlend() ? null : srcPaint);
        image.recycle();
    }

    /** The canvas pixels (RGBA, width * height * 4 bytes) as last rendered. */
    public synchronized ByteBuffer getByteBuffer() {
        // If no canvas exists yet, frame 0 is rendered first; if there are no frames, the canvas
        // stays null and an empty buffer is returned.
        if (canvasBitmap == null) renderToFrame(0);
        if (canvasBitmap == null) return ByteBuffer.allocate(0);
        ByteBuffer out = ByteBuffer.allocate(canvasBitmap.getByteCount());
        canvasBitmap.copyPixelsToBuffer(out);
        // copyPixelsToBuffer advances the position, so rewind lets the caller read from byte 0.
        out.rewind();
        return out;
    }

    /** A new bitmap of the canvas at frame [index], or null when there are no frames. */
    @Nullable
    public synchronized Bitmap getFrameBitmap(int index) {
        if (frames.isEmpty()) return null;
        renderToFrame(index);
        // A mutable copy, so the caller's bitmap survives later renders and release, which
        // recycles the canvas.
        return canvasBitmap.copy(Bitmap.Config.ARGB_8888, true);
    }

    public synchronized void release() {
        frames.clear();
        webPRect.setEmpty();
        durationMs = 0;
        loopCount = 0;
        if (canvasBitmap != null && !canvasBitmap.isRecycled()) canvasBitmap.recycle();
        canvasBitmap = null;
        canvas = null;
        renderedIndex = -1;
    }
}
