package com.jalvetec.design.puzzle.view;

import android.graphics.RectF;

/**
 * A collage layout: the areas that cut the outer bounds, with the paddings and the corner radian the
 * pieces are drawn with. {@link #layout()} cuts the areas once the outer bounds are set.
 */
public interface PuzzleLayout {
    void setOuterBounds(RectF bounds);

    void layout();

    int getAreaCount();

    Area getArea(int position);

    float getPadding();

    void setPadding(float padding);

    float getRadian();

    void setRadian(float radian);
}
