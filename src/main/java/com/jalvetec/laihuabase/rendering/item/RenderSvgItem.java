/*
 * Draws an SVG element for model.frame frames, with a hand-draw effect for animation types 5 and 6
 * and a translate effect otherwise.
 */
package com.jalvetec.laihuabase.rendering.item;

import android.graphics.Canvas;

import com.jalvetec.laihuabase.rendering.effect.HandDrawEffect;
import com.jalvetec.laihuabase.rendering.effect.TranslateSvgEffect;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.rendering.effect.model.SvgEffectModel;

public class RenderSvgItem extends BaseRenderItem {

    private SvgEffectModel mModel;

    @Override
    public boolean setup(BaseEffectModel model) {
        // The cast requires an SvgEffectModel; any other model throws ClassCastException.
        mModel = (SvgEffectModel) model;
        int type = mModel.elementModel.getAnimType();
        if (type == 6 || type == 5) {
            mEffect = new HandDrawEffect();
        } else {
            mEffect = new TranslateSvgEffect();
        }
        this.frameIndex = 0;
        mEffect.setup(mModel);
        return true;
    }

    @Override
    public void render(Canvas canvas) {
        // Uses ">=" like the other items, so this item draws model.frame frames in total.
        if (frameIndex >= mModel.frame) {
            mEffect.setEffectFinish(true);
            mCanStartNext = true;
            return;
        }
        mEffect.doEffect(canvas);
        frameIndex++;


    }

    @Override
    public void cleanup() {
        // Clearing empties the model's own path list, and nulling mModel makes getEffectModel
        // return null; render must not be called after cleanup.
        mModel.svgPaths.clear();
        mModel = null;
    }

    @Override
    public BaseEffectModel getEffectModel() {
        return mModel;
    }

    @Override
    public int getType() {
        return 1;
    }

}
