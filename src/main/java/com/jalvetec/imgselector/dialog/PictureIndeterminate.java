/*
 * Declares a single hook for setting an animation's speed.
 */
package com.jalvetec.imgselector.dialog;

public interface PictureIndeterminate {
    void setAnimationSpeed(float speed);
}
