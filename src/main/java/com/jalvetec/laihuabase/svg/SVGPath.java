package com.jalvetec.laihuabase.svg;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One path of a parsed SVG: its fill and stroke paints (either may be null), the id of its element,
 * its opacity and its measured length.
 */
public class SVGPath {
    public Path path;
    public Paint fillPaint;
    public Paint strokePaint;
    public String id;
    public float opacity;
    private float length;

    public SVGPath(Path path, Paint fillPaint, Paint strokePaint) {
        this(path, fillPaint, strokePaint, "", 1f);
    }

    public SVGPath(Path path, Paint fillPaint, Paint strokePaint, String id, float opacity) {
        this.path = path;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
        this.id = id;
        this.opacity = opacity;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    /** Sets the paint to the given colour with the given alpha and returns the colour it had. */
    public int setPaintColor(Paint paint, int color, int alpha) {
        int old = paint.getColor();
        paint.setColor(color);
        paint.setAlpha(alpha);
        return old;
    }

    /** True when the path draws nothing: zero opacity, or no paint with any alpha. */
    public boolean isTransparent() {
        return opacity == 0f || (fillPaint == null || fillPaint.getAlpha() == 0)
                && (strokePaint == null || strokePaint.getAlpha() == 0);
    }
}
