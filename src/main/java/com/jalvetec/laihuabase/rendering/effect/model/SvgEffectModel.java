/*
 * Model for SVG elements, holding the parsed paths and an optional prebaked bitmap.
 */
package com.jalvetec.laihuabase.rendering.effect.model;

import android.graphics.Bitmap;

import com.jalvetec.laihuabase.svg.SVGPath;
import com.jalvetec.laihuabase.template.model.TElementModel;

import java.util.List;

public class SvgEffectModel extends BaseEffectModel {

    /*svg总pathItem*/
    public List<SVGPath> svgPaths;

    public float templateXRadio;
    public float templateYRadio;

    /**
     * Read in Android matrix order: indices 0 and 3 give the scale, 2 and 5 the translation.
     */
    public float[] svgOffset = new float[9];

    public Bitmap svgBitmap;

    public SvgEffectModel(TElementModel elementModel) {
        super(elementModel);
    }
}
