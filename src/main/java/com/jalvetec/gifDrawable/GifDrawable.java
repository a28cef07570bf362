/*
 * Animates a GIF as a Drawable. It copies one decoded frame at a time from GifInfoHandle into a
 * single ARGB bitmap and draws that bitmap scaled to the bounds. start schedules run through the
 * Drawable callback after the current frame's duration. Each run advances one frame, wraps at the
 * end, counts loops and schedules itself again until stop, recycle or the loop limit ends it.
 * Because scheduleSelf acts through the drawable's Callback, frames advance only while one is set.
 */
package com.jalvetec.gifDrawable;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.File;
import java.io.IOException;

/**
 * An animated GIF drawable: shows the frames of a {@link GifInfoHandle} in turn, each for its
 * duration, for [loopCount] loops (0 = forever) once started.
 */
public class GifDrawable extends Drawable implements Animatable, Runnable {

    private final GifInfoHandle handle;
    /**
     * The one bitmap every frame is drawn into; draw only ever shows its contents.
     */
    private final Bitmap buffer;
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
    /**
     * Covers the whole GIF, so draw scales it to any bounds.
     */
    private final Rect srcRect;
    private int frameIndex = 0;
    private int loopCount = 0;
    /**
     * Counts the loops finished since the last start; run compares it with loopCount.
     */
    private int loopsDone = 0;
    private boolean running;

    public GifDrawable(@NonNull String filePath) throws IOException {
        this(new GifInfoHandle(filePath));
    }

    public GifDrawable(@NonNull File file) throws IOException {
        this(file.getPath());
    }

    private GifDrawable(GifInfoHandle handle) {
        this.handle = handle;
        buffer = Bitmap.createBitmap(handle.getWidth(), handle.getHeight(), Bitmap.Config.ARGB_8888);
        srcRect = new Rect(0, 0, handle.getWidth(), handle.getHeight());
        // Decodes frame 0 up front so the drawable shows something before start.
        handle.seekToFrame(0, buffer);
    }

    /** Loops to play; 0 plays forever. */
    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    public int getLoopCount() {
        return loopCount;
    }

    public int getDuration() {
        return handle.getDuration();
    }

    public int getNumberOfFrames() {
        return handle.getNumberOfFrames();
    }

    public int getCurrentFrameIndex() {
        return frameIndex;
    }

    @Override
    public void start() {
        // A repeated start is ignored, so run is never scheduled twice.
        if (running || handle.isRecycled()) return;
        running = true;
        loopsDone = 0;
        // After a finished animation the last frame is showing. Rewinding makes start replay from
        // the first frame; otherwise, with loopCount 1, the first run would end the loop at once.
        if (frameIndex == handle.getNumberOfFrames() - 1) {
            frameIndex = 0;
            handle.seekToFrame(frameIndex, buffer);
            invalidateSelf();
        }
        // The current frame keeps its full duration before the first advance.
        scheduleSelf(this, SystemClock.uptimeMillis() + handle.getFrameDuration(frameIndex));
    }

    @Override
    public void stop() {
        running = false;
        unscheduleSelf(this);
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    /** Shows the next frame and schedules the one after it. */
    @Override
    public void run() {
        if (!running || handle.isRecycled()) return;
        int next = frameIndex + 1;
        // With 3 frames and loopCount 2, frames 0, 1, 2, 0, 1, 2 play. The second wrap makes
        // loopsDone 2, and the animation stops on frame 2.
        if (next >= handle.getNumberOfFrames()) {
            loopsDone++;
            if (loopCount != 0 && loopsDone >= loopCount) {
                running = false;
                return;
            }
            next = 0;
        }
        frameIndex = next;
        handle.seekToFrame(frameIndex, buffer);
        invalidateSelf();
        scheduleSelf(this, SystemClock.uptimeMillis() + handle.getFrameDuration(frameIndex));
    }

    public void recycle() {
        // Stopping first removes the pending run before the decoder and bitmap are freed.
        stop();
        handle.recycle();
        buffer.recycle();
    }

    public boolean isRecycled() {
        return handle.isRecycled();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        // After recycle, nothing is drawn.
        if (buffer.isRecycled()) return;
        canvas.drawBitmap(buffer, srcRect, getBounds(), paint);
    }

    @Override
    public int getIntrinsicWidth() {
        return handle.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return handle.getHeight();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // GIF frames can hold transparent pixels, so the drawable never reports itself as opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
