package com.jalvetec.gifDrawable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A GIF read back: its size, frame count, frame durations and the frame shown at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GifInfoHandleTest {

    /** A 3x2 GIF whose frames show for the given delays (1/100 s). */
    static byte[] gif(int... delays) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('G'); out.write('I'); out.write('F'); out.write('8'); out.write('9'); out.write('a');
        out.write(3); out.write(0); out.write(2); out.write(0);
        out.write(0x80); out.write(0); out.write(0); // global colour table of 2 entries
        out.write(255); out.write(0); out.write(0); out.write(0); out.write(0); out.write(255);
        for (int delay : delays) {
            out.write(0x21); out.write(0xF9); out.write(4); out.write(0); out.write(delay); out.write(0); out.write(0); out.write(0);
            out.write(0x2C); out.write(0); out.write(0); out.write(0); out.write(0); out.write(3); out.write(0); out.write(2); out.write(0); out.write(0);
            out.write(2); // LZW minimum code size
            // six pixels of colour 0, each after a clear code (3-bit codes 4,0 ... then end 5)
            long bits = 0;
            int n = 0;
            int[] codes = {4, 0, 4, 0, 4, 0, 4, 0, 4, 0, 4, 0, 5};
            for (int code : codes) {
                bits |= (long) code << n;
                n += 3;
            }
            int bytes = (n + 7) / 8;
            out.write(bytes);
            for (int i = 0; i < bytes; i++) out.write((int) (bits >> (8 * i)) & 0xff);
            out.write(0);
        }
        out.write(0x3B);
        return out.toByteArray();
    }

    @Test
    public void readsSizeFramesAndDurations() throws IOException {
        GifInfoHandle handle = new GifInfoHandle(new ByteArrayInputStream(gif(10, 20, 30)));
        assertEquals(3, handle.getWidth());
        assertEquals(2, handle.getHeight());
        assertEquals(3, handle.getNumberOfFrames());
        assertEquals(200, handle.getFrameDuration(1));
        assertEquals(600, handle.getDuration());
        // frame 0 shows during [0, 100), frame 1 during [100, 300), the last one from 300 on
        assertEquals(0, handle.frameIndexAt(99));
        assertEquals(1, handle.frameIndexAt(100));
        assertEquals(2, handle.frameIndexAt(5000));
        handle.recycle();
        assertTrue(handle.isRecycled());
    }

    @Test(expected = IOException.class)
    public void rejectsDataThatIsNoGif() throws IOException {
        new GifInfoHandle(new ByteArrayInputStream(new byte[]{'P', 'N', 'G', 0, 0, 0}));
    }
}
