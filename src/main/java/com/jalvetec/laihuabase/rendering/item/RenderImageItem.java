/*
 * Draws an image element for model.frame frames, using a scratch effect for animation types 5 and
 * 6 and a translate effect otherwise.
 */
package com.jalvetec.laihuabase.rendering.item;

import android.graphics.Canvas;

import com.jalvetec.laihuabase.rendering.effect.ScratchImageEffect;
import com.jalvetec.laihuabase.rendering.effect.TranslateImageEffect;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.rendering.effect.model.ImageEffectModel;

public class RenderImageItem extends BaseRenderItem {

    private ImageEffectModel mModel;

    @Override
    public boolean setup(BaseEffectModel model) {
        mModel = (ImageEffectModel) model;
        int type = mModel.elementModel.getAnimType();
        if (type == 6 || type == 5) {
            mEffect = new ScratchImageEffect();
        } else {
            mEffect = new TranslateImageEffect();
        }
        mEffect.setup(mModel);
        this.frameIndex = 0;
        return true;
    }

    @Override
    public void render(Canvas canvas) {

        // The check runs before drawing, so with frame 3 the calls at indices 0 to 2 draw; the
        // fourth call draws nothing, marks the effect finished and lets the next item start.
        if (frameIndex >= mModel.frame) {
            mEffect.setEffectFinish(true);
            mCanStartNext = true;
            return;
        }
        mEffect.doEffect(canvas);
        frameIndex++;
    }

    @Override
    public BaseEffectModel getEffectModel() {
        return mModel;
    }

    @Override
    public void cleanup() {

    }

    @Override
    public int getType() {
        return 2;
    }
}
