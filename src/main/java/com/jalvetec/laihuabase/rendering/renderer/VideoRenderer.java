/*
 * Renders a video element in two phases: a transition where ScratchRenderer draws the video's
 * thumbnail, followed by decoded frame images read from disk, one per frame. The transition length
 * comes from the element's duration, and frame files are numbered from 1, starting right after the
 * transition. Past the last frame the thumbnail is drawn on its own. Thumbnails come from a shared
 * bitmap cache keyed by the source path and are created on a miss.
 */
package com.jalvetec.laihuabase.rendering.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.creative.base.LhBitmapManager;
import com.jalvetec.laihuabase.rendering.RenderingConf;
import com.jalvetec.laihuabase.rendering.TemplateTools;
import com.jalvetec.laihuabase.template.model.TElementModel;
import com.orhanobut.logger.Logger;

public class VideoRenderer extends ScratchRenderer {
    /**
     * Transition length, in frames.
     */
    public long conutFrame = 0;

    public VideoRenderer(long startFrame, long endFrame, TElementModel element, float mCanvWidth, float mCanvHeight) {
        super(startFrame, endFrame, element, mCanvWidth, mCanvHeight);
        long duration = element.getDuration();
        // duration / 1000 is integer division done before multiplying. For example, 2500 ms at 25
        // fps gives 2 * 25 = 50 frames, not 62.
        conutFrame = duration / 1000 * RenderingConf.getFPS();
        Logger.d("转场动画时长 %d  转场动画总帧数 %d", duration/1000, conutFrame);
    }

    @Override
    public void render(long frame, Canvas canvas) {
        if(frame > getEndFrame()) {
            Bitmap bitmap = createBitmap();
            if(ImageUtils.isValidateBitmap(bitmap)) canvas.drawBitmap(bitmap, element.getMatrix(), null);

        } else if(containFrame(frame)) {
            {
                // Frames from the start up to, but not including, start + conutFrame play the
                // transition using the thumbnail.
                if(frame >= getStartFrame() && (frame < (getStartFrame() + conutFrame))) {
                    Logger.d("绘制转场动画 当前帧数 %d", frame);
                    Bitmap bitmap = createBitmap();
                    setBitmap(bitmap);
                    super.render(frame, canvas);
                } else if(frame >= getStartFrame() + conutFrame && frame <= getEndFrame()){
                    Logger.d("绘制视频 当前帧数 %d", frame);
                    String outPath = element.getVideoFrameDir();
                    // Frame files are numbered from 1 right after the transition. For example,
                    // with start 100 and conutFrame 50, frame 150 reads frames1.jpg and frame 160
                    // reads frames11.jpg.
                    long index = (frame - (getStartFrame() + conutFrame)) + 1;
                    String path = String.format("%s/frames%d.jpg", outPath, index);
                    // Each frame image is decoded at view-box size, drawn and recycled within the
                    // same call, so no frame bitmap is kept between calls.
                    Bitmap bitmap = ImageUtils.getImageFromPath(path, (int)element.getViewBox().width(), (int) element.getViewBox().height());
                    if(ImageUtils.isValidateBitmap(bitmap)) canvas.drawBitmap(bitmap, element.getMatrix(), null);
                    ImageUtils.recycle(bitmap);
                }
            }
        }
    }

    private Bitmap createBitmap()  {
        // On a cache miss, a thumbnail is made from the cached video file with kind 1 (MINI_KIND)
        // and stored under the source path for later calls.
        Bitmap srcBitmap = LhBitmapManager.getInstance().getBitmap(element.getSourcePath(), false);
        if(srcBitmap == null){
            srcBitmap = ThumbnailUtils.createVideoThumbnail(TemplateTools.getVideoCacheFile(element.getSourcePath()), 1);
            LhBitmapManager.getInstance().putBitmap(element.getSourcePath(), srcBitmap);
        }
        return srcBitmap;
    }
}
