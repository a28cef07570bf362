/*
 * Names the eight crop handles: four corners and four side centers.
 */
package com.jalvetec.image.crop.widget

enum class CropControlType {
    LEFT_TOP, RIGHT_TOP, LEFT_BOTTOM, RIGHT_BOTTOM,
    CENTER_LEFT, CENTER_RIGHT, CENTER_TOP, CENTER_BOTTOM

}
