/*
 * Shows a video element with an entry effect (scratch for animation types 5 and 6, translate
 * otherwise) for model.frame frames, then a VideoEffect for model.videoFrame frames. mCanStartNext
 * turns true as soon as the entry phase ends, so the next item may start while the video still
 * plays.
 */
package com.jalvetec.laihuabase.rendering.item;

import android.graphics.Canvas;

import com.jalvetec.laihuabase.rendering.effect.ScratchImageEffect;
import com.jalvetec.laihuabase.rendering.effect.TranslateImageEffect;
import com.jalvetec.laihuabase.rendering.effect.VideoEffect;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.rendering.effect.model.ImageEffectModel;

public class RenderVideoItem extends BaseRenderItem {

    private ImageEffectModel mModel;

    private float translateDuration = 0;
    private int videoDuration = 0;
    private boolean isRenderTranslate = true;

    @Override
    public boolean setup(BaseEffectModel model) {
        mModel = (ImageEffectModel) model;

        int type = mModel.elementModel.getAnimType();
        if (type == 6 || type == 5) {
            mEffect = new ScratchImageEffect();
        } else {
            mEffect = new TranslateImageEffect();
        }

        this.translateDuration = mModel.frame;
        this.videoDuration = mModel.videoFrame;

        this.frameIndex = 0;
        mEffect.setup(mModel);

        return true;
    }

    @Override
    public BaseEffectModel getEffectModel() {
        return this.mModel;
    }

    @Override
    public void render(Canvas canvas) {

        // 先播放入场动画，结束后切换为逐帧渲染视频
        if (isRenderTranslate()) {
            // At the switch, frameIndex restarts at 0 and this call draws nothing.
            if (frameIndex == translateDuration) {
                isRenderTranslate = false;
                mCanStartNext = true;
                frameIndex = 0;
                return;
            }
        } else {
            // The swap waits for index 1, so the first video-phase call still draws the entry
            // effect; with videoDuration 3, the calls at index 0, 1 and 2 draw the entry effect,
            // frames1.jpg and frames2.jpg, and the call at 3 finishes.
            if (frameIndex == 1) {
                mEffect = new VideoEffect();
                ((VideoEffect) mEffect).setVideoDuration(videoDuration);
                mEffect.setup(mModel);
            }

            if (frameIndex == videoDuration) {
                mCanStartNext = true;
                mEffect.setEffectFinish(true);
                return;
            }
        }
        mEffect.doEffect(canvas);
        frameIndex++;

    }

    private boolean isRenderTranslate() {
        return isRenderTranslate;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public int getType() {
        return 4;
    }
}
