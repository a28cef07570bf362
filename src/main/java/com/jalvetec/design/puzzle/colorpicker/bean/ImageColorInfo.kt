/*
 * Fill-image record of image URL, thumbnail URL and color, each defaulting to empty.
 */
package com.jalvetec.design.puzzle.colorpicker.bean

data class ImageColorInfo(val imageUrl: String = "", val thumbnailUrl: String = "", val color: String = "") :
    ColorInfo
