package com.jalvetec.design.lib.imagefilter

/**
 * A zero or false value turns a filter off, except smooth, where only values below 1.0 enable the
 * beauty pass.
 */
data class RsFilterParameters(
    //美颜开关
    var enableBeautyKernel: Boolean = false,
    //模糊度
    var blurRadius: Float = 0f,
    //亮度
    var brightness: Float = 0f,
    //饱和度
    var saturation: Float = 0f,
    //对比度
    var contrast: Float = 0f,
    //色相
    var hue: Float = 0f,
    //灰度
    var gray: Float = 0f,
    //反色
    var invert: Float = 0f,
    //懷舊
    var sepia: Float = 0f,
    //光滑
    var smooth: Float = 0f,
    //美白
    var whiteSkin: Float = 0f
)
