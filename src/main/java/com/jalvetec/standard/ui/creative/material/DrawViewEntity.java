/*
 * Pairs a list of SVG paths with a bounding rectangle. Both are stored as the references passed
 * in, so the caller's list and RectF remain shared and mutable through the getters and setters.
 */
package com.jalvetec.standard.ui.creative.material;

import android.graphics.RectF;

import com.jalvetec.laihuabase.svg.SVGPath;

import java.util.List;

public class DrawViewEntity {
    private RectF rectF;

    private List<SVGPath> mPaths;

    public DrawViewEntity(List<SVGPath> paths, RectF rectF) {
        this.mPaths = paths;
        this.rectF = rectF;
    }

    public List<SVGPath> getPaths() {
        return mPaths;
    }

    public void setPaths(List<SVGPath> paths) {
        this.mPaths = paths;
    }

    public RectF getRectF() {
        return rectF;
    }

    public void setRectF(RectF rectF) {
        this.rectF = rectF;
    }
}
