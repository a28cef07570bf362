package com.jalvetec.base.svg;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One drawn shape of an SVG: its path (in output coordinates) with the fill and stroke paints
 * (either may be null) and the element's opacity.
 */
public class SVGPath {
    public Path path = null;
    public Paint fillPaint = null;
    public Paint strokePaint = null;
    public float opacity = 1f;

    public SVGPath(Path path, Paint fillPaint, Paint strokePaint) {
        this.path = path;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
    }
}
