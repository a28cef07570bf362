package com.jalvetec.laihuabase.svg;

import android.graphics.Paint;
import android.graphics.Path;

/**
 * One path of a drawing with its fill and stroke paints (either may be null) and its measured
 * length, which the hand-drawing effects use to draw a part of it.
 */
public class SvgPath {
    public Path path;
    public Paint fillPaint;
    public Paint strokePaint;
    private float length;

    public SvgPath(Path path, Paint fillPaint, Paint strokePaint) {
        this.path = path;
        this.fillPaint = fillPaint;
        this.strokePaint = strokePaint;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }
}
