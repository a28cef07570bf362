/*
 * Each call returns getDp(25f), the length of the toothed lines on both sides.
 */
package com.jalvetec.image.crop.widget

import com.jalvetec.framework.utils.ext.getDp

//两边锯齿线的长度
internal object CropViewLineEdgeLengthInitializer : () -> Float {
    override fun invoke(): Float { return getDp(25f) }
}
