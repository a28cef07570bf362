/*
 * Carries the data an effect and its render item share for one element: sizes, frame counts,
 * bounds, the element, its SVG viewbox and the drawing matrix.
 */
package com.jalvetec.laihuabase.rendering.effect.model;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.jalvetec.laihuabase.template.model.TElementModel;
import com.jalvetec.laihuabase.template.model.THandStyleModel;

public class BaseEffectModel {

    public String workId;
    public int canvasWidth;
    public int canvasHeight;

    public int width;
    public int height;

    /**
     * Render items draw their effect for this many frames; RenderVideoItem uses it for the entry
     * phase only.
     */
    public long frame = 0;
    public int videoFrame = 0;

    public String videoSplitPath = "";

    public float minX;
    public float maxX;
    public float minY;
    public float maxY;

    public TElementModel elementModel;

    public RectF viewbox;

    public THandStyleModel globalHand;

    public Matrix matrix;

    public BaseEffectModel(TElementModel elementModel) {
        this.elementModel = elementModel;
    }

    public BaseEffectModel(String workId) {
        this.workId = workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }
}
