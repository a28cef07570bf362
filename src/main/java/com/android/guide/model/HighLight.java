/*
 * Describes a highlighted area: bounds computed from a target view, its shape, radius, rounding
 * and options.
 */
package com.android.guide.model;

import android.graphics.RectF;
import android.view.View;

public interface HighLight {
    enum Shape {CIRCLE, RECTANGLE, OVAL, ROUND_RECTANGLE}

    RectF getRectF(View targetView);

    HighlightOptions getOptions();

    Shape getShape();

    float getRadius();

    int getRound();
}
