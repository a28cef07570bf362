package com.jalvetec.laihuabase.template.model;

import java.io.Serializable;

/**
 * Hand style of a work or of one element: the hand picture's source path and the offset at which
 * the hand is drawn from the drawing point.
 */
public class THandStyleModel implements Serializable {
    String handImageSourcePath = "";
    float offsetX = 0;
    float offsetY = 0;

    public String getHandImageSourcePath() {
        return handImageSourcePath;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }
}
