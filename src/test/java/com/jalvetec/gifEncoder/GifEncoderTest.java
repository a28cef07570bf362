/*
 * Writes three 40x30 frames with GifEncoder to a temporary file. It then reads the file back with
 * GifInfoHandle to check the size, the frame count, one frame's delay and the total duration.
 */
package com.jalvetec.gifEncoder;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Color;
import com.jalvetec.gifDrawable.GifInfoHandle;
import java.io.File;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A GIF written frame by frame reads back with its size, frames and delays. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GifEncoderTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void writtenFramesReadBack() throws Exception {
        File file = tmp.newFile("out.gif");
        GifEncoder encoder = new GifEncoder();
        encoder.init(40, 30, file.getPath());
        encoder.setIgnoreTranslucency(true);
        int[] colours = {Color.RED, Color.BLUE, Color.GREEN};
        for (int colour : colours) {
            Bitmap frame = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
            int[] pixels = new int[40 * 30];
            // Pixels 0, 7, 14 and so on are white and the rest take the frame's colour, so each
            // frame holds two colours.
            for (int i = 0; i < pixels.length; i++) pixels[i] = i % 7 == 0 ? Color.WHITE : colour;
            frame.setPixels(pixels, 0, 40, 0, 0, 40, 30);
            // Each frame reads back as 40 ms, so three frames give 120 ms.
            encoder.addImage(frame, 3, 0, 0, 0, 40);
        }
        // The encoder is released before GifInfoHandle opens the same path.
        encoder.release();

        GifInfoHandle handle = new GifInfoHandle(file.getPath());
        assertEquals(40, handle.getWidth());
        assertEquals(30, handle.getHeight());
        assertEquals(3, handle.getNumberOfFrames());
        assertEquals(40, handle.getFrameDuration(2));
        assertEquals(120, handle.getDuration());
    }
}
