/*
 * Builds an animated WebP in memory, chunk by chunk, and checks what WebPDecoder reads from it and
 * how WebPPlayHelper plays it. The file has a 40x30 canvas, a loop count of 3 and two frames: a
 * full 40x30 frame for 100 ms and a 20x12 frame at (10, 4) for 250 ms. Another test gives the
 * decoder bytes that do not start a RIFF file.
 */
package com.jalvetec.media.libwebp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.HandlerThread;
import android.os.Looper;

import com.jalvetec.media.libwebp.decoder.WebPDecoder;
import com.jalvetec.media.libwebp.frame.Frame;
import com.jalvetec.media.libwebp.helper.WebPPlayHelper;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** An animated WebP read from its RIFF chunks: canvas, frames, their places and durations. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WebPDecoderTest {

    private static byte[] chunk(String type, byte[] body) {
        // Each chunk is its four-letter type, a little-endian body length and the body, padded
        // with one zero byte when the length is odd; a 6-byte body makes a 14-byte chunk, and the
        // padding is not counted in the stored length.
        ByteBuffer b = ByteBuffer.allocate(8 + body.length + (body.length & 1)).order(ByteOrder.LITTLE_ENDIAN);
        b.put(type.getBytes());
        b.putInt(body.length);
        b.put(body);
        return b.array();
    }

    private static void u24(ByteBuffer b, int v) {
        // Writes v as three little-endian bytes, the width the frame fields use.
        b.put((byte) v).put((byte) (v >> 8)).put((byte) (v >> 16));
    }

    /** A lossless frame header of w x h (the pixel data is not read by the parser). */
    private static byte[] vp8l(int w, int h) {
        ByteBuffer b = ByteBuffer.allocate(6).order(ByteOrder.LITTLE_ENDIAN);
        // Width and height are stored minus one in 14-bit fields: for 40x30 the int is 39 | 29 <<
        // 14.
        b.put((byte) 0x2f).putInt((w - 1) | (h - 1) << 14).put((byte) 0);
        return chunk("VP8L", b.array());
    }

    private static byte[] anmf(int x, int y, int w, int h, int duration, int flags) {
        byte[] image = vp8l(w, h);
        ByteBuffer b = ByteBuffer.allocate(16 + image.length).order(ByteOrder.LITTLE_ENDIAN);
        // Offsets are stored halved, so only even offsets survive: 10 and 4 go in as 5 and 2 and
        // must read back as 10 and 4. Sizes are stored minus one, and the duration is stored as
        // given.
        u24(b, x / 2); u24(b, y / 2); u24(b, w - 1); u24(b, h - 1); u24(b, duration);
        b.put((byte) flags).put(image);
        return chunk("ANMF", b.array());
    }

    static byte[] animatedWebP() throws Exception {
        ByteBuffer vp8x = ByteBuffer.allocate(10).order(ByteOrder.LITTLE_ENDIAN);
        vp8x.put((byte) 0x12).put(new byte[3]);
        // Canvas of 40x30, stored minus one.
        u24(vp8x, 40 - 1); u24(vp8x, 30 - 1);
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write("WEBP".getBytes());
        body.write(chunk("VP8X", vp8x.array()));
        // The last two bytes, 3 then 0, give the loop count of 3 that the first test expects.
        body.write(chunk("ANIM", new byte[]{0, 0, 0, 0, 3, 0}));
        body.write(anmf(0, 0, 40, 30, 100, 0));
        // Flags 0x03 on the second frame are what the isBlend false and isDisposeToBackground true
        // asserts read back.
        body.write(anmf(10, 4, 20, 12, 250, 0x03));
        ByteBuffer riff = ByteBuffer.allocate(8 + body.size()).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF length counts everything after it, from WEBP to the end of the last chunk.
        riff.put("RIFF".getBytes()).putInt(body.size()).put(body.toByteArray());
        return riff.array();
    }

    @Test
    public void readsCanvasFramesAndTimes() throws Exception {
        byte[] data = animatedWebP();
        WebPDecoder decoder = new WebPDecoder();
        assertTrue(decoder.load(() -> new ByteArrayInputStream(data)));
        assertEquals(40, decoder.getWebPRect().width());
        assertEquals(30, decoder.getWebPRect().height());
        assertEquals(2, decoder.getFrameCount());
        assertEquals(3, decoder.getLoopCount());
        // Total duration is the sum of the frames: 100 + 250 = 350 ms.
        assertEquals(350, decoder.getDurationMs());
        Frame second = decoder.getFrames().get(1);
        assertEquals(10, second.getFrameX());
        assertEquals(4, second.getFrameY());
        assertEquals(20, second.getFrameWidth());
        assertEquals(12, second.getFrameHeight());
        assertEquals(250, second.getFrameDuration());
        assertFalse(second.isBlend());
        assertTrue(second.isDisposeToBackground());
    }

    @Test
    public void refusesAFileThatIsNoWebP() {
        WebPDecoder decoder = new WebPDecoder();
        // The bytes begin with a GIF signature, not RIFF, so load fails and no frames are kept.
        assertFalse(decoder.load(() -> new ByteArrayInputStream("GIF89a....".getBytes())));
        assertEquals(0, decoder.getFrameCount());
    }

    @Test
    public void playsEachFrameOnceAndEnds() throws Exception {
        byte[] data = animatedWebP();
        WebPDecoder decoder = new WebPDecoder();
        assertTrue(decoder.load(() -> new ByteArrayInputStream(data)));
        WebPPlayHelper helper = new WebPPlayHelper();
        int[] rendered = {0};
        boolean[] ended = {false};
        helper.setListener(new WebPPlayHelper.RenderListener() {
            @Override public void onRender(Bitmap bitmap) { rendered[0]++; }
            @Override public void onStart() { }
            @Override public void onEnd() { ended[0] = true; }
            @Override public void onPause() { }
        });
        helper.setup(decoder);
        helper.setLoopCount(1);
        helper.start();
        // The helper's timing thread is private, so reflection fetches its looper and the test can
        // advance that looper's clock with idleFor.
        Field thread = WebPPlayHelper.class.getDeclaredField("mTimeThread");
        thread.setAccessible(true);
        Looper worker = ((HandlerThread) thread.get(helper)).getLooper();
        // Up to 20 steps of 300 ms, 6 s in all, far more than the 350 ms of one pass; the loop
        // stops as soon as onEnd is seen.
        for (int i = 0; i < 20 && !ended[0]; i++) {
            shadowOf(worker).idleFor(Duration.ofMillis(300));
        }
        assertTrue(ended[0]);
        assertTrue(helper.isStop());
        // With a loop count of 1, each of the two frames is rendered once.
        assertEquals(2, rendered[0]);
        helper.releaseHelper();
    }
}
