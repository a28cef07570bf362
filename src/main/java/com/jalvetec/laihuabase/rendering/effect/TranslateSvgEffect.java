/*
 * Draws an SVG element as one bitmap that the parent translate effect places with the matrix from
 * getMatrix. setup reuses the model's prebaked bitmap if it is valid, or else rasterizes svgPaths
 * into a bitmap sized to the viewbox, and hands the result on through setBitmap. A prebaked bitmap
 * is placed from the nine-value svgOffset on top of model.matrix, while a rasterized one is placed
 * by model.matrix alone.
 */
package com.jalvetec.laihuabase.rendering.effect;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;

import com.jalvetec.framework.utils.ImageUtils;
import com.jalvetec.laihuabase.rendering.effect.model.BaseEffectModel;
import com.jalvetec.laihuabase.rendering.effect.model.SvgEffectModel;
import com.jalvetec.laihuabase.svg.SVGPath;

public class TranslateSvgEffect extends TranslateEffect {

    private SvgEffectModel model;
    private Bitmap svgBitmap;

    private float translateX;
    private float translateY;

    private float septX = 0;
    private float septY = 0;

    @Override
    public void setup(BaseEffectModel md) {
        super.setup(md);
        model = (SvgEffectModel) md;
        if (ImageUtils.isValidateBitmap(model.svgBitmap)) {
            svgBitmap = model.svgBitmap;
        } else {
            int width = (int) model.viewbox.width();
            int height = (int) model.viewbox.height();
            svgBitmap = ImageUtils.createTransparentBitmap(width, height);
            Canvas canvas = new Canvas(svgBitmap);
            // Shifting by the viewbox's top-left corner maps that corner to the bitmap origin;
            // with a viewbox starting at (20, 10), path point (20, 10) lands on pixel (0, 0).
            canvas.translate(-model.viewbox.left, -model.viewbox.top);
            for (SVGPath mPath : model.svgPaths) {
                // Stroke goes first, so the fill covers the part of the stroke inside the shape.
                if (mPath.strokePaint != null) {
                    canvas.drawPath(mPath.path, mPath.strokePaint);
                }
                if (mPath.fillPaint != null) {
                    canvas.drawPath(mPath.path, mPath.fillPaint);
                }
            }
        }

        setBitmap(svgBitmap);
    }

    @Override
    public Matrix getMatrix() {
        // Once the effect is finished, no per-frame translation is applied.
        return isEffectFinish() ? getSvgMatrix(false) : getSvgMatrix(true);
    }

    private Matrix getSvgMatrix(boolean needTranslate) {
        Matrix matrix;
        if (!needTranslate) {
            matrix = ImageUtils.isValidateBitmap(model.svgBitmap) ? getViewMatrix(model.svgOffset) : model.matrix;
        } else if (ImageUtils.isValidateBitmap(model.svgBitmap)) {
            matrix = isEffectFinish() ? getViewMatrix(model.svgOffset) : getTranslationalMatrix(septY, septY, model.svgOffset);
        } else {
            // postTranslate changes model.matrix itself, so the offsets of successive calls add
            // up.
            model.matrix.postTranslate(septX, septY);
            matrix = model.matrix;
        }
        return matrix;
    }

    private Matrix getViewMatrix(float[] offset) {
        Matrix matrix;
        if (offset != null && offset.length == 9) {
            float tx = offset[2];
            float ty = offset[5];
            float scalex = offset[0];
            float skewy = offset[3];
            // rScale is the length of the matrix's first column, its scale without rotation;
            // scalex 0.6 and skewy 0.8 give 1.
            float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
            matrix = new Matrix(model.matrix);
            // Both steps are pre-concatenated onto a copy, so a point is scaled by rScale, moved
            // by (tx, ty), then mapped by model.matrix, which stays unchanged.
            matrix.preTranslate(tx, ty);
            matrix.preScale(rScale, rScale);
        } else {
            matrix = model.matrix;
        }
        return matrix;
    }

    private Matrix getTranslationalMatrix(float translateX, float translateY, float[] offset) {
        Matrix matrix;
        if (offset != null && offset.length == 9) {
            float tx = offset[2];
            float ty = offset[5];
            float scalex = offset[0];
            float skewy = offset[3];
            float rScale = (float) Math.sqrt(scalex * scalex + skewy * skewy);
            matrix = new Matrix(model.matrix);
            matrix.preTranslate(translateX, translateY);
            matrix.preTranslate(tx, ty);
            matrix.preScale(rScale, rScale);
        } else {
            matrix = model.matrix;
        }
        return matrix;
    }
}
