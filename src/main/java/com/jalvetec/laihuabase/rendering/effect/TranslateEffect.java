/*
 * Slides an element bitmap into place. setup shifts the shared model matrix to a start position
 * away from its resting place and computes a per-frame step. Each unfinished doEffect adds one
 * step and draws the bitmap, then the hand. After exactly model.frame steps the added offset is
 * back to zero.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.template.model.TElementLocalModel;

public class TranslateEffect extends BaseRenderEffect {
    private float translateX;
    private float translateY;
    private float septX = 0;
    private float septY = 0;
    private BaseEffectModel model;
    private Bitmap bitmap;

    @Override
    public void setup(BaseEffectModel model) {
        super.setup(model);
        this.model = model;
        TElementLocalModel localMode = this.model.elementModel.getLocalMode();
        // Example for animation type 1 with maxY 300 and 30 frames: the start offset is -300 in y
        // and the step 10, so the element reaches its laid-out place after 30 frames. Type 2
        // starts canvasHeight - minY lower and moves up, type 3 starts maxX to the left, and any
        // other type starts canvasWidth - minX to the right.
        switch (this.model.elementModel.getAnimType()) {
            case 1:
                septY = localMode.getMaxY() / model.frame;
                translateY = -localMode.getMaxY();
                septX = 0;
                translateX = 0;
                break;
            case 2:
                septY = -(this.model.canvasHeight - localMode.getMinY()) / this.model.frame;
                translateY = this.model.canvasHeight - localMode.getMinY();
                translateX = 0;
                septX = 0;
                break;
            case 3:
                septX = localMode.getMaxX() / model.frame;
                translateX = -localMode.getMaxX();
                septY = 0;
                translateY = 0;
                break;
            default:
                septX = -(this.model.canvasWidth - localMode.getMinX()) / this.model.frame;
                translateX = this.model.canvasWidth - localMode.getMinX();
                translateY = 0;
                septY = 0;
                break;
        }
        // Mutates model.matrix in place, so each setup call adds another offset, and the per-frame
        // steps build on the same matrix.
        this.model.matrix.postTranslate(translateX, translateY);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    @Override
    public void doEffect(Canvas canvas) {
        if (bitmap == null)
            return;
        if (!isEffectFinish()) {
            model.matrix.postTranslate(septX, septY);
            canvas.drawBitmap(bitmap, getMatrix(), null);
            super.doEffect(canvas);
        } else {
            canvas.drawBitmap(bitmap, getMatrix(), null);
        }

    }

    public Matrix getMatrix() {
        return model.matrix;
    }
}
