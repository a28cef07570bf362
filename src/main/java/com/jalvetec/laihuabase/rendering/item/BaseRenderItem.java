/*
 * Base for an element drawn one frame per render call through the effect a subclass picks in
 * setup. The finish state lives in that effect, so the finish methods need setup to have run
 * first. Subclasses set mCanStartNext once the following item may begin.
 */
package com.jalvetec.laihuabase.rendering.item;

import android.graphics.Canvas;

import com.jalvetec.laihuabase.rendering.effect.BaseRenderEffect;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;

public abstract class BaseRenderItem {

    protected final String TAG = getClass().getSimpleName();

    protected BaseRenderEffect mEffect;

    protected int frameIndex = 0;

    protected boolean mCanStart = false;
    protected boolean mCanStartNext = false;

    public abstract boolean setup(BaseEffectModel model);

    public abstract void render(Canvas canvas);

    /*获取当前渲染的元素对应的效果模型*/
    public abstract BaseEffectModel getEffectModel();

    public abstract void cleanup();

    /**
     * The subclasses return 1 for SVG, 2 for image, 3 for text and 4 for video.
     */
    public abstract int getType();

    public boolean isEffectFinish() {
        return mEffect.isEffectFinish();
    }

    public void setEffectFinish(boolean res) {
        mEffect.setEffectFinish(res);
    }

    public boolean canStartNext() {
        return mCanStartNext;
    }

    public boolean canStart() {
        return mCanStart;
    }

    public void setCanStart(boolean start) {
        mCanStart = start;
    }
}
