package com.jalvetec.media.libwebp.frame;

/**
 * One frame of an animated WebP (an ANMF chunk), or the only frame of a still one: its place on
 * the canvas, how long it shows, how it is drawn and disposed, and its image chunks.
 */
public class Frame {
    private final int frameX;
    private final int frameY;
    private final int frameWidth;
    private final int frameHeight;
    /** ms */
    private final int frameDuration;
    /** Drawn over the canvas (true) or replacing its rectangle (false). */
    private final boolean blend;
    /** The rectangle is cleared to transparent after the frame has shown. */
    private final boolean disposeToBackground;
    /** The ALPH chunk (whole, with its header) or null. */
    private final byte[] alphChunk;
    /** The VP8 / VP8L chunk, whole, with its header. */
    private final byte[] imageChunk;
    /** True for a lossless (VP8L) image. */
    private final boolean lossless;

    public Frame(int frameX, int frameY, int frameWidth, int frameHeight, int frameDuration, boolean blend,
                 boolean disposeToBackground, byte[] alphChunk, byte[] imageChunk, boolean lossless) {
        this.frameX = frameX;
        this.frameY = frameY;
        this.frameWidth = frameWidth;
        this.frameHeight = frameHeight;
        this.frameDuration = frameDuration;
        this.blend = blend;
        this.disposeToBackground = disposeToBackground;
        this.alphChunk = alphChunk;
        this.imageChunk = imageChunk;
        this.lossless = lossless;
    }

    public int getFrameX() {
        return frameX;
    }

    public int getFrameY() {
        return frameY;
    }

    public int getFrameWidth() {
        return frameWidth;
    }

    public int getFrameHeight() {
        return frameHeight;
    }

    public int getFrameDuration() {
        return frameDuration;
    }

    public boolean isBlend() {
        return blend;
    }

    public boolean isDisposeToBackground() {
        return disposeToBackground;
    }

    /**
     * This frame alone as a still WebP file: the image chunk, with the alpha chunk under an
     * extended (VP8X) header when there is one.
     */
    public byte[] toStillWebP() {
        int payload = 4 + imageChunk.length + (alphChunk != null ? 18 + alphChunk.length : 0);
        java.nio.ByteBuffer out = java.nio.ByteBuffer.allocate(8 + payload).order(java.nio.ByteOrder.LITTLE_ENDIAN);
        out.put(new byte[]{'R', 'I', 'F', 'F'});
        out.putInt(payload);
        out.put(new byte[]{'W', 'E', 'B', 'P'});
        if (alphChunk != null) {
            out.put(new byte[]{'V', 'P', '8', 'X'});
            out.putInt(10);
            out.put((byte) 0x10); // alpha
            out.put(new byte[3]);
            putUInt24(out, frameWidth - 1);
            putUInt24(out, frameHeight - 1);
            out.put(alphChunk);
        }
        out.put(imageChunk);
        return out.array();
    }

    private static void putUInt24(java.nio.ByteBuffer out, int value) {
        out.put((byte) (value & 0xff));
        out.put((byte) ((value >> 8) & 0xff));
        out.put((byte) ((value >> 16) & 0xff));
    }
}
