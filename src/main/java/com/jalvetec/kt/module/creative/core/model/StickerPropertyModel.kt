/*
 * Holds the mutable placement state of one sticker: offset, rotation, scale, size, content centre,
 * fitted size and edge bounds, with every field defaulting to zero.
 */
package com.jalvetec.kt.module.creative.core.model

data class StickerPropertyModel (
    var translateX: Float = 0f,
    var translateY: Float = 0f,
    var degree: Float = 0f,   //用户旋转角度
    var scale: Float = 0f,
    var width: Float = 0f,
    var height: Float = 0f,
    var centerX: Float = 0f,    //贴纸内容中心点的x坐标
    var centerY: Float = 0f,  //贴纸内容中心点的y坐标
    var fictitiousWidth: Float = 0f, //贴纸缩放(扩大/缩小)后,按照原照贴纸宽高比例算出的整数倍的宽度，不超出屏幕的宽度
    var fictitiousHeight: Float = 0f,
    var maxX: Float = 0f,           //边界
    var maxY: Float = 0f,
    var minX: Float = 0f,
    var minY: Float = 0f
)
