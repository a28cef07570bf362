package com.jalvetec.standard.ui.creative.material;

import android.graphics.RectF;

import com.jalvetec.laihuabase.svg.SvgPath;

import java.util.List;

/**
 * Pairs a list of SVG paths with a rectangle; both are kept as given and may be swapped through
 * the setters.
 */
public class DrawViewEntity {
    private RectF rectF;

    private List<SvgPath> mPaths;

    public DrawViewEntity(List<SvgPath> paths, RectF rectF) {
        this.mPaths = paths;
        this.rectF = rectF;
    }

    public List<SvgPath> getPaths() {
        return mPaths;
    }

    public void setPaths(List<SvgPath> paths) {
        this.mPaths = paths;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
