/*
 * Checks RenderingConf's template ratio and how TemplateTools.prepareVideoItem sets a video
 * element's view box. ThumbnailUtils is replaced by a shadow that makes a 64x36 bitmap only for an
 * existing file. A 64x36 view box therefore shows the thumbnail came from a file on disk, while
 * the element's own 320x180 shows that none was made.
 */
package com.jalvetec.laihuabase.rendering;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.media.ThumbnailUtils;
import com.jalvetec.AppHarness;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.rendering.renderer.VideoRenderer;
import com.jalvetec.laihuabase.template.model.TCreativeModel;
import com.jalvetec.laihuabase.template.model.TElementModel;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * A template's video element takes its thumbnail from the file that the download cached, and the
 * template ratio is the render canvas over the template.
 */
@Config(shadows = RenderingTest.VideoThumbnails.class)
public class RenderingTest extends AppHarness {

    /** A device's thumbnail of a readable video file (Robolectric's reads no file). */
    @Implements(ThumbnailUtils.class)
    public static class VideoThumbnails {
        @Implementation
        protected static Bitmap createVideoThumbnail(String path, int kind) {
            // Returning null for a path that is no file lets the missing-file test reach the case
            // with no thumbnail.
            return new File(path).isFile() ? Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888) : null;
        }
    }

    /**
     * Elements of type 4 with a 320x180 box, the box that must remain when no thumbnail can be
     * made.
     */
    private static TElementModel video(String source) {
        TElementModel element = new TElementModel();
        element.setType(4);
        element.setSourcePath(source);
        element.setWidth(320);
        element.setHeight(180);
        return element;
    }

    @Test
    public void templateRatioIsTheRenderCanvasOverTheTemplate() {
        TCreativeModel model = new TCreativeModel();
        model.setWidth(1280);
        model.setHeight(720);
        // build() is used only for its effect: the static getXYTemplateRatio below works from the
        // 1280x720 template given here, and for a 640x360 canvas both ratios are 1280 / 640 = 720
        // / 360 = 2.
        new RenderingConf.RenderingConfBuilder(model, null, null).build();

        float[] ratio = RenderingConf.getXYTemplateRatio(new int[]{640, 360});
        assertEquals(2f, ratio[0], 0f);
        assertEquals(2f, ratio[1], 0f);
    }

    @Test
    public void remoteVideoTakesItsThumbnailFromTheDownloadedCopy() throws Exception {
        String url = "https://cdn.example.com/template/clip.mp4";
        // A one-byte file at the url's cache path is enough, since the shadow checks only that the
        // file exists.
        File cached = new File(TemplateTools.getVideoCacheFile(url));
        cached.getParentFile().mkdirs();
        Files.write(cached.toPath(), new byte[]{0});
        TElementModel element = video(url);

        TemplateTools.prepareVideoItem(element);
        assertEquals(new RectF(0, 0, 64, 36), element.getViewBox());

        // after the video's frames the renderer shows that thumbnail
        new VideoRenderer(1, 24, element, 1280, 720)
                .render(25, new Canvas(Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888)));
        // The thumbnail is kept in LhBitmapManager under the video's url.
        assertNotNull(LhBitmapManager.getInstance().getBitmap(url, false));
    }

    @Test
    public void unreadableVideoKeepsTheElementsOwnBox() {
        // No file is written at this path, so the shadow returns null.
        TElementModel element = video(new File(app.getCacheDir(), "missing.mp4").getPath());

        TemplateTools.prepareVideoItem(element);
        assertEquals(new RectF(0, 0, 320, 180), element.getViewBox());
    }
}
