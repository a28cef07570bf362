/*
 * Draws a text element for model.frame frames, with a scratch effect for animation types 5 and 6
 * and a translate effect otherwise.
 */
package com.jalvetec.laihuabase.rendering.item;

import android.graphics.Canvas;

import com.jalvetec.laihuabase.rendering.effect.ScratchTextEffect;
import com.jalvetec.laihuabase.rendering.effect.TranslateTextEffect;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;

public class RenderTextItem extends BaseRenderItem {

    /**
     * Kept as the base type; TranslateTextEffect does its own cast to TextEffectModel.
     */
    private BaseEffectModel mModel;

    @Override
    public boolean setup(BaseEffectModel model) {
        mModel = model;
        int type = mModel.elementModel.getAnimType();
        if (type == 6 || type == 5) {
            mEffect = new ScratchTextEffect();
        } else
            mEffect = new TranslateTextEffect();

        mEffect.setup(mModel);

        this.frameIndex = 0;

        return true;
    }

    @Override
    public void render(Canvas canvas) {
        // frame is a long and the cast keeps its low 32 bits, so a count above Integer.MAX_VALUE
        // wraps; with frame 3, the fourth call finishes without drawing.
        if (frameIndex >= (int) mModel.frame) {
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
        return 3;
    }

}
