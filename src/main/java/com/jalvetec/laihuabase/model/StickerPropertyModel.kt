/*
 * Holds a sticker's placement as plain mutable floats: translation, rotation, scale, size, center,
 * a second width and height pair and min/max bounds; every field, scale included, starts at 0.0F.
 */
package com.jalvetec.laihuabase.model

data class StickerPropertyModel(

    /**
     * 平移位置
     */
    var translateX: Float=0.0F,
    var translateY: Float=0.0F,
    /**
     * 旋转角度
     */
    var degree: Float=0.0F,
    /**
     * 缩放比例
     */
    var scale: Float=0.0F,

    /**
     * 当时贴纸缩放比例为原始宽高
     */
    var width: Float=0.0F,
    var height: Float=0.0F,

    var centerX:Float=0.0F,
    var centerY:Float=0.0F,

    var fictitiousWidth:Float=0.0F,
    var fictitiousHeight:Float=0.0F,

    var maxX:Float=0.0F,
    var maxY:Float=0.0F,
    var minX:Float=0.0F,
    var minY:Float=0.0F
)
