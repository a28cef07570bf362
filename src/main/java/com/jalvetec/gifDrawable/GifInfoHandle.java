/*
 * Reads a whole GIF into memory, parses its header with Glide's gifdecoder and keeps a
 * StandardGifDecoder for frame access. The constructor records the size, frame count, per-frame
 * delays and their sum; after that only the decoder's position changes. seekToFrame steps the
 * decoder forward frame by frame to reach the target, so its cost grows with the distance.
 * seekToTime maps a time to a frame through frameIndexAt. recycle and seekToFrame share the
 * object's lock, so the decoder is not cleared during a seek.
 */
package com.jalvetec.gifDrawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;

import androidx.annotation.NonNull;

import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A decoded GIF: its size, frames and their durations, and random access to any frame, drawn
 * into a caller's bitmap. Frames are composed in order (GIF disposal needs the frames before), so
 * seeking backwards restarts from the first frame.
 */
public class GifInfoHandle {

    /**
     * Not final, because recycle drops it.
     */
    private StandardGifDecoder decoder;
    private final int width;
    private final int height;
    private final int frameCount;
    private final int[] frameDurations;
    private final int duration;
    /**
     * Index of the frame the decoder last composed; -1 means none since the last reset.
     */
    private int currentIndex = -1;
    /**
     * Volatile so that isRecycled, which takes no lock, sees a recycle done on another thread.
     */
    private volatile boolean recycled;

    public GifInfoHandle(String path) throws IOException {
        // Opens the file itself, so the private constructor is told to close it.
        this(new FileInputStream(path), true);
    }

    public GifInfoHandle(InputStream stream) throws IOException {
        // The caller's stream is read to its end but left open.
        this(stream, false);
    }

    private GifInfoHandle(InputStream stream, boolean close) throws IOException {
        byte[] data;
        try {
            data = readAll(stream);
        } finally {
            // Closing in finally also covers a failed read.
            if (close) stream.close();
        }
        GifHeader header = new GifHeaderParser().setData(ByteBuffer.wrap(data)).parseHeader();
        // A bad status, or a header with no frames, is rejected before a decoder is built.
        if (header.getStatus() != GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            throw new IOException("not a readable GIF, status " + header.getStatus());
        }
        // The decoder gets its own ByteBuffer over the same array, so the header parser's read
        // position does not carry over.
        decoder = new StandardGifDecoder(new SimpleBitmapProvider(), header, ByteBuffer.wrap(data));
        width = header.getWidth();
        height = header.getHeight();
        frameCount = decoder.getFrameCount();
        frameDurations = new int[frameCount];
        int total = 0;
        for (int i = 0; i < frameCount; i++) {
            // Delays are in ms and summed into one loop's length: 100, 100 and 50 give 250.
            frameDurations[i] = decoder.getDelay(i);
            total += frameDurations[i];
        }
        duration = total;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // available() is only a hint. The buffer starts at 16 KiB or more and grows as needed.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.max(in.available(), 16 * 1024));
        byte[] buffer = new byte[16 * 1024];
        int n;
        while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        return out.toByteArray();
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getNumberOfFrames() {
        return frameCount;
    }

    /** Total duration of one loop, in ms. */
    public int getDuration() {
        return duration;
    }

    /** Duration of frame [index], in ms. */
    public int getFrameDuration(int index) {
        if (index < 0 || index >= frameCount) throw new IndexOutOfBoundsException("frame " + index + " of " + frameCount);
        return frameDurations[index];
    }

    public boolean isRecycled() {
        return recycled;
    }

    public synchronized void recycle() {
        recycled = true;
        if (decoder != null) decoder.clear();
        decoder = null;
    }

    /** Draws frame [index] (clamped to the frames there are) into [buffer], at its top left. */
    public synchronized void seekToFrame(int index, @NonNull Bitmap buffer) {
        if (recycled) return;
        // Clamps into range: 10 with 4 frames gives 3, and -2 gives 0.
        int target = Math.max(0, Math.min(index, frameCount - 1));
        // The decoder only moves forward, so going back restarts it from before the first frame.
        if (target < currentIndex) {
            decoder.resetFrameIndex();
            currentIndex = -1;
        }
        Bitmap frame = null;
        // Every frame up to the target is decoded, not only the target, because each frame is
        // composed on the ones before it.
        while (currentIndex < target) {
            decoder.advance();
            currentIndex++;
            // Only the target's bitmap is kept.
            if (currentIndex == target) frame = decoder.getNextFrame();
            else decoder.getNextFrame();
        }
        if (frame == null) {
            // already at this frame: compose it again from the start
            decoder.resetFrameIndex();
            currentIndex = -1;
            // The reset makes currentIndex -1, below any target, so this call decodes the frame
            // and returns without recursing again.
            seekToFrame(target, buffer);
            return;
        }
        Canvas canvas = new Canvas(buffer);
        // Clearing first keeps the previous frame from showing through transparent areas.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(frame, 0f, 0f, null);
    }

    /** Draws the frame showing at [timeMs] of one loop (the last frame from the end on). */
    public void seekToTime(int timeMs, @NonNull Bitmap buffer) {
        seekToFrame(frameIndexAt(timeMs), buffer);
    }

    /** The frame showing at [timeMs] of one loop. */
    public int frameIndexAt(int timeMs) {
        int elapsed = 0;
        for (int i = 0; i < frameCount; i++) {
            elapsed += frameDurations[i];
            // With delays of 100, 100 and 50, times 0-99 give 0, 100-199 give 1 and 200-249 give
            // 2; a negative time gives 0.
            if (timeMs < elapsed) return i;
        }
        // Times at or past the loop's end, such as 250 above, give the last frame.
        return frameCount - 1;
    }

    private static final class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            // Every bitmap is freshly allocated and the release methods do nothing, so nothing is
            // reused and freed buffers are left to the garbage collector.
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
