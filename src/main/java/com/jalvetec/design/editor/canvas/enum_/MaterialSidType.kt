/*
 * Holds the string sid codes "0" to "4" for material kinds, and SID_VALUE_LIST gathers all five in
 * that order.
 */
package com.jalvetec.design.editor.canvas.enum_

object MaterialSidType {
    //素材
    const val SID_MATERIAL = "0"
    //文字特效
    const val SID_TEXT_EFFECT = "1"
    //文字字体
    const val SID_TEXT_FONT = "2"
    //照片蒙版
    const val SID_IMAGE_MASK = "3"
    //照片滤镜
    const val SID_IMAGE_FILTER = "4"

    val SID_VALUE_LIST =
        arrayOf(SID_MATERIAL, SID_TEXT_EFFECT, SID_TEXT_FONT, SID_IMAGE_MASK, SID_IMAGE_FILTER)
}
