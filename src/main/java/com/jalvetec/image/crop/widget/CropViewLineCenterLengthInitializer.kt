/*
 * Each call returns getDp(18f), the tooth length for the middle of horizontal lines.
 */
package com.jalvetec.image.crop.widget

import com.jalvetec.framework.utils.ext.getDp

//横向线段中间锯齿部分的锯齿长度
internal object CropViewLineCenterLengthInitializer : () -> Float {
    override fun invoke(): Float { return getDp(18f) }
}
