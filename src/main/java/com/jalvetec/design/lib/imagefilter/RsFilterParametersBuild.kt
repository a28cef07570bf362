/*
 * Converts integer filter settings into the float values of one RsFilterParameters object,
 * clamping each input to its range first. Each setter writes its own field on that shared object.
 * The ImageFilterData constructor feeds eight fields through these setters, and build returns the
 * same mutable object.
 */
package com.jalvetec.design.lib.imagefilter

import androidx.core.math.MathUtils

import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

class RsFilterParametersBuild(private val filterParameters: RsFilterParameters) {
    //饱和度
    fun setSaturation(saturation: Int) {
        val clampSaturation = MathUtils.clamp(saturation, -100, 100)
        // Negative input passes through and positive input is tripled, then the sign is flipped:
        // -50 gives 50 and 40 gives -120.
        val saturationParam =
            -if (clampSaturation < 0.0f) clampSaturation.toFloat() else (clampSaturation * 3).toFloat()
        filterParameters.saturation = saturationParam
    }

    //亮度
    fun setBrightness(brightness: Int) {
        val clampBrightness = MathUtils.clamp(brightness, -100, 100)
        // The input is scaled to 30 percent of the 255 range: 100 gives 76.5 and -100 gives -76.5.
        val brightnessParam = 0.3f * clampBrightness * 255 / 100
        filterParameters.brightness = brightnessParam
    }

    //对比度
    fun setContrast(contrast: Int) {
        val clampContrast = MathUtils.clamp(contrast, -100, 100)
        // The input maps to a factor from 0.5 to 1.5, and its square is stored: 100 gives 2.25, 0
        // gives 1 and -100 gives 0.25.
        val d = (clampContrast * 0.5f + 100) / 100
        filterParameters.contrast = d * d
    }

    //灰度
    fun setGray(gray: Int) {
        val clampGray = MathUtils.clamp(gray, 0, 100)
        val grayParam: Float = kotlin.math.min(clampGray / 100f, 1f)
        filterParameters.gray = grayParam
    }

    //色相
    fun setHue(hue: Int) {
        val clampHue = MathUtils.clamp(hue, 0, 360)
        // The range 0 to 360 is rescaled to 0 to 100, so 180 gives 50.
        val hueParam = clampHue * 100f / 360
        filterParameters.hue = hueParam
    }

    //反转
    fun setInvert(invert: Int) {
        val clampInvert = MathUtils.clamp(invert, 0, 100)
        val invertParam = kotlin.math.min(clampInvert / 100f, 1f)
        filterParameters.invert = invertParam
    }

    //褐色
    fun setSepia(sepia: Int) {
        val clampSepia = MathUtils.clamp(sepia, 0, 100)
        val sepiaParam = kotlin.math.min(clampSepia / 100f, 1f)
        filterParameters.sepia = sepiaParam
    }

    //模糊
    fun setBlur(blur: Int) {
        val clampBlur = MathUtils.clamp(blur, 0, 100)
        // The radius is a quarter of the input rounded down: 10 gives 2 and 100 gives 25.
        val blurParam = kotlin.math.floor((clampBlur / 4f).toDouble())
        filterParameters.blurRadius = blurParam.toFloat()
    }

    //平滑
    fun setSmooth(smooth: Int) {
        val clampSmooth = MathUtils.clamp(smooth, 0, 99)
        // The value is inverse to the input: 0 gives 10 and 99 gives 0.1. The clamp stops at 99,
        // so this result is never 0.
        val smoothParam = (100 - clampSmooth) / 10f
        filterParameters.enableBeautyKernel = true
        filterParameters.smooth = smoothParam
    }

    //美白
    fun setWhiteSkin(whiteSkin: Int) {
        val clampWhiteSkin = MathUtils.clamp(whiteSkin, 0, 100)
        val whiteSkinParam = clampWhiteSkin / 100f
        // If smooth is still 0, it becomes 10 here, so whitening alone never leaves the beauty
        // kernel with zero smoothing.
        if (filterParameters.smooth == 0f) setSmooth(0)
        filterParameters.enableBeautyKernel = true
        filterParameters.whiteSkin = whiteSkinParam
    }

    /**
     * fuzzy feeds the blur radius. Smooth and white skin are not set on this path.
     */
    constructor(inParams: ImageFilterData) : this(RsFilterParameters()) {
        setBlur(inParams.fuzzy)
        setBrightness(inParams.brightness)
        setSaturation(inParams.saturation)
        setContrast(inParams.contrast)
        setHue(inParams.hue)
        setGray(inParams.gray)
        setInvert(inParams.invert)
        setSepia(inParams.sepia)
    }

    fun build(): RsFilterParameters {
        return filterParameters
    }

    constructor() : this(RsFilterParameters())
}
