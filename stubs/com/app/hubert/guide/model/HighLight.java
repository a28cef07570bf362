/* Stand-in for NewbieGuide (not served): working replacement, written from its callers in this project. */
package com.app.hubert.guide.model;

import android.graphics.RectF;

/** A part of the screen, in screen coordinates, left uncovered by the guide's background. */
public class HighLight {
    public enum Shape {
        RECTANGLE, ROUND_RECTANGLE
    }

    public final RectF rect;
    public final Shape shape;
    public final int round;

    HighLight(RectF rect, Shape shape, int round) {
        this.rect = rect;
        this.shape = shape;
        this.round = round;
    }
}
