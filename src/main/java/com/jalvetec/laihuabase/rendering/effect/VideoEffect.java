/*
 * Plays a video as pre-split JPEG frames named frames1.jpg, frames2.jpg and so on in
 * model.videoSplitPath, drawing one frame per doEffect call through model.matrix. Each frame is
 * decoded with the element's width and height and recycled right after drawing, so nothing is
 * cached between calls.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.rendering.effect.model.ImageEffectModel;
import com.orhanobut.logger.Logger;

public class VideoEffect extends BaseRenderEffect {

    private ImageEffectModel model;

    private String framesPath;
    private int mViewHeight;
    private int mViewWidth;

    private int videoFrameIndex = 1;
    private int videoDuration = 0;
    private int lastExitFrame = 0;

    public void setVideoDuration(int videoDuration) {
        this.videoDuration = videoDuration;
    }

    @Override
    public void setup(BaseEffectModel md) {
        model = (ImageEffectModel) md;
        framesPath = model.videoSplitPath;
        mViewHeight = model.elementModel.getHeight();
        mViewWidth = model.elementModel.getWidth();
    }

    @Override
    public void doEffect(Canvas canvas) {
        String path = String.format("%s/frames%d.jpg", framesPath, videoFrameIndex);
        Bitmap bm = ImageUtils.getImageFromPath(path, mViewWidth, mViewHeight);
        if (bm != null) {
            // Remembers the last frame that decoded, so a missing file repeats it; with frames 1
            // to 3 present, call 4 draws frames3.jpg. Before any success this is 0, so frames0.jpg
            // is tried.
            lastExitFrame = videoFrameIndex;
        } else {
            // 当前帧不存在时，改用最近一次存在的帧
            path = String.format("%s/frames%d.jpg", framesPath, lastExitFrame);
            bm = ImageUtils.getImageFromPath(path, mViewWidth, mViewHeight);
        }
        Logger.t(TAG).d("渲染视频帧%s", path);
        if (bm != null) {
            canvas.drawBitmap(bm, model.matrix, null);
        }
        ImageUtils.recycle(bm);
        videoFrameIndex++;

    }

}
