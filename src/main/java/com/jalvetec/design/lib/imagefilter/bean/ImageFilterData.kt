/*
 * Holds eight advanced filter values as mutable integers, and RsFilterParametersBuild reads them.
 * checkValue clamps each field in place to its commented range. times scales every field and then
 * clamps. isDefault reports whether all fields are zero.
 */
package com.jalvetec.design.lib.imagefilter.bean

import androidx.core.math.MathUtils

/**
 * 高级滤镜参数
 */
data class ImageFilterData(
    //【模糊】0-100 为0 表示无效 100最大
    var fuzzy: Int = 0,

    //【亮度】-100~100 为0 表示无效
    var brightness: Int = 0,

    //【饱和度】-100~100 为0 表示无效
    var saturation: Int = 0,

    //【对比度】-100~100 为0 表示无效
    var contrast: Int = 0,

    //【色相】0~360 为0 表示无效
    var hue: Int = 0,

    //【灰度】0-100 为0 表示无效
    var gray: Int = 0,

    //【反转】0-100 为0 表示无效
    var invert: Int = 0,

    //【怀旧】0~100 为0 表示无效
    var sepia: Int = 0
) {

    /**
     * Mutates this instance and returns it, so calls can chain.
     */
    fun checkValue(): ImageFilterData {
        fuzzy = MathUtils.clamp(fuzzy, 0, 100)
        brightness = MathUtils.clamp(brightness, -100, 100)
        saturation = MathUtils.clamp(saturation, -100, 100)
        contrast = MathUtils.clamp(contrast, -100, 100)
        hue = MathUtils.clamp(hue, 0, 360)
        gray = MathUtils.clamp(gray, 0, 100)
        invert = MathUtils.clamp(invert, 0, 100)
        sepia = MathUtils.clamp(sepia, 0, 100)
        return this
    }

    /**
     * Scaling truncates toward zero, so brightness -55 times 0.5 gives -27. A hue of 300 times 2
     * clamps to 360. A factor of exactly 1 skips scaling but still clamps.
     */
    fun times(other: Float): ImageFilterData {
        if (other != 1f) {
            this.fuzzy = (this.fuzzy * other).toInt()
            this.brightness = (this.brightness * other).toInt()
            this.saturation = (this.saturation * other).toInt()
            this.contrast = (this.contrast * other).toInt()
            this.hue = (this.hue * other).toInt()
            this.gray = (this.gray * other).toInt()
            this.invert = (this.invert * other).toInt()
            this.sepia = (this.sepia * other).toInt()
        }
        return checkValue()
    }

    /**
     * True only when all eight fields are zero, including fields that times scaled down to zero.
     */
    fun isDefault(): Boolean {
        return this.fuzzy == 0 && this.brightness == 0
                && this.saturation == 0 && this.contrast == 0
                && this.hue == 0 && this.gray == 0
                && this.invert == 0 && this.sepia == 0
    }
}
