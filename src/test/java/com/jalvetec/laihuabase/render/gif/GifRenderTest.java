/*
 * Writes small GIF or PNG parts into the modelling folder for a male SAY_HELLO action, builds a
 * GifRender over a ModellingModule of those parts, and reads the finished GIF back with
 * GifInfoHandle. Each test calls setUp, then render for its frame indices, then release, and only
 * then opens the output file. The checks cover the output size, its frame count, the extra image
 * file and the frame delay taken over from the parts.
 */
package com.jalvetec.laihuabase.render.gif;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import org.robolectric.RuntimeEnvironment;
import com.jalvetec.gifDrawable.GifInfoHandle;
import com.jalvetec.gifEncoder.GifEncoder;
import com.jalvetec.laihuabase.constants.StorageConstants;
import com.jalvetec.laihuabase.render.gif.data.Action;
import com.jalvetec.standard.ui.modelling.data.ModellingModule;
import com.jalvetec.standard.ui.modelling.data.ModellingPartData;
import com.jalvetec.standard.ui.modelling.data.SexType;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The modelling GIF is built from the part GIFs (or still PNGs), bounded by the smallest part. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GifRenderTest {

    /**
     * Parts written through this overload get a 40 ms delay per frame.
     */
    private static void writePart(String part, String file, int w, int h, int frames) throws Exception {
        writePart(part, file, w, h, frames, 40);
    }

    private static void writePart(String part, String file, int w, int h, int frames, int delayMs) throws Exception {
        // Parts are laid out as modelling path, then modelling/male, then the action name, the
        // part and the file name, which is where GifRender looks for a male module and
        // Action.SAY_HELLO; mkdirs below creates the folders before the encoder writes.
        File gif = new File(StorageConstants.Companion.getMODELLING_LOCAL_PATH() + "/modelling/male/"
                + Action.SAY_HELLO.getActionName() + "/" + part + "/" + file + ".gif");
        gif.getParentFile().mkdirs();
        GifEncoder encoder = new GifEncoder();
        encoder.init(w, h, gif.getPath());
        for (int i = 0; i < frames; i++) {
            Bitmap frame = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // Frames alternate red and blue, so each frame differs from the one before it.
            frame.eraseColor(i % 2 == 0 ? Color.RED : Color.BLUE);
            encoder.addImage(frame, 3, 0, 0, 0, delayMs);
        }
        // GifRender reads the part only after this call has finished the encoder.
        encoder.release();
    }

    private static void writeStill(String part, String file, int w, int h) throws Exception {
        File png = new File(StorageConstants.Companion.getMODELLING_LOCAL_PATH() + "/modelling/male/"
                + Action.SAY_HELLO.getActionName() + "/" + part + "/" + file + ".png");
        png.getParentFile().mkdirs();
        Bitmap still = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        still.eraseColor(Color.RED);
        // try-with-resources closes the stream even if compress throws, so the PNG is written out
        // before GifRender reads it.
        try (FileOutputStream out = new FileOutputStream(png)) {
            still.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void partsWithOnlyStillPicturesMakeOneFrameOfTheSmallestPicture() throws Exception {
        // Face 40x30 and eye 32x24: the smaller eye sets the 32x24 output, and stills give a
        // single frame.
        writeStill("face", "7", 40, 30);
        writeStill("eye", "8", 32, 24);
        ArrayList<ModellingPartData> parts = new ArrayList<>();
        parts.add(new ModellingPartData(SexType.MALE.getValue(), "face", "7", 0));
        parts.add(new ModellingPartData(SexType.MALE.getValue(), "eye", "8", 0));
        GifRender render = new GifRender(RuntimeEnvironment.getApplication(),
                new ModellingModule(SexType.MALE.getValue(), parts), Action.SAY_HELLO);

        // The frame count is checked after setUp, and frames are rendered only between setUp and
        // release.
        render.setUp();
        assertEquals(1, render.getFrameCount());
        render.render(0);
        render.release();

        GifInfoHandle out = new GifInfoHandle(render.getFilePath());
        assertEquals(32, out.getWidth());
        assertEquals(24, out.getHeight());
        assertEquals(1, out.getNumberOfFrames());
    }

    @Test
    public void rendersTheSmallestPartsFramesIntoOneGif() throws Exception {
        // Face has 4 frames at 40x30 and eye has 3 at 32x24, so the expected GIF has 3 frames of
        // 32x24.
        writePart("face", "1", 40, 30, 4);
        writePart("eye", "2", 32, 24, 3);
        ArrayList<ModellingPartData> parts = new ArrayList<>();
        parts.add(new ModellingPartData(SexType.MALE.getValue(), "face", "1", 0));
        parts.add(new ModellingPartData(SexType.MALE.getValue(), "eye", "2", 0));
        GifRender render = new GifRender(RuntimeEnvironment.getApplication(),
                new ModellingModule(SexType.MALE.getValue(), parts), Action.SAY_HELLO);

        render.setUp();
        assertEquals(3, render.getFrameCount());
        // Every index from 0 to getFrameCount() - 1 is rendered once, in order, before release
        // writes the file out.
        for (int i = 0; i < render.getFrameCount(); i++) render.render(i);
        render.release();

        GifInfoHandle out = new GifInfoHandle(render.getFilePath());
        assertEquals(32, out.getWidth());
        assertEquals(24, out.getHeight());
        assertEquals(3, out.getNumberOfFrames());
        // Besides the GIF, the render leaves a separate image file at getImagePath.
        assertTrue(new File(render.getImagePath()).exists());
    }

    @Test
    public void keepsThePartsFrameDelay() throws Exception {
        // Both parts use 80 ms, so three frames keep 80 ms each and add up to 3 x 80 = 240 ms.
        writePart("face", "1", 40, 30, 3, 80);
        writePart("eye", "2", 32, 24, 3, 80);
        ArrayList<ModellingPartData> parts = new ArrayList<>();
        parts.add(new ModellingPartData(SexType.MALE.getValue(), "face", "1", 0));
        parts.add(new ModellingPartData(SexType.MALE.getValue(), "eye", "2", 0));
        GifRender render = new GifRender(RuntimeEnvironment.getApplication(),
                new ModellingModule(SexType.MALE.getValue(), parts), Action.SAY_HELLO);

        render.setUp();
        for (int i = 0; i < render.getFrameCount(); i++) render.render(i);
        render.release();

        GifInfoHandle out = new GifInfoHandle(render.getFilePath());
        assertEquals(3, out.getNumberOfFrames());
        assertEquals(80, out.getFrameDuration(0));
        assertEquals(240, out.getDuration());
    }
}
