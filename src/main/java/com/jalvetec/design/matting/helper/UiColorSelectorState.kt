/*
 * Describes one colour-picker session as a Parcelable: the selector that opened it, the current
 * colour, the colour kinds offered and the highlighted tab. hlColorType is settled in init and
 * afterwards changes only through changeHighlightColorTab or direct writes. Setting recentColor
 * runs the colour's check and flags a change. newBundle wraps the state so BundleUtil can restore
 * it from a Bundle.
 */
package com.jalvetec.design.matting.helper

import android.os.Bundle
import android.os.Parcelable
import com.jalvetec.design.matting.bean.UiColor
import kotlinx.parcelize.Parcelize

@Parcelize
data class UiColorSelectorState(
    val selectorType: Int,
    private var nowColor: UiColor,
    val supportPureColor: Boolean = false,
    val supportImage: Boolean = false,
    val supportGradientColor: Boolean = false,
    var gradientIndicator: Int = -1,
    val defaultColor: UiColor = UiColor(),
    //recentColor有改变的情况下，才应该更新选中的状态
    var isRecentColorChanged: Boolean = false,
    //未传入时根据nowColor计算
    var hlColorType: Int = -1,
) : Parcelable {

    companion object {
        const val SELECTOR_NONE = 0

        const val SELECTOR_BACKGROUND_COLOR = 1
        const val SELECTOR_LINE_FILL_COLOR = 2
        const val SELECTOR_TEXT_COLOR = 3
        const val SELECTOR_TEXT_EFFECT_COLOR = 4
        const val SELECTOR_SHAPE_BOX_COLOR = 5
        const val SELECTOR_SHAPE_FILL_COLOR = 6
        const val SELECTOR_ICON_COLOR = 7
        const val SELECTOR_CHART_COLOR = 8
        const val SELECTOR_AICROP_BACKGROUND_COLOR = 9//抠图背景色
        fun emptyState() = UiColorSelectorState(SELECTOR_NONE, UiColor())

        const val COLOR_TYPE_PURE_COLOR = 0
        const val COLOR_TYPE_GRADIENT_COLOR = 1
        const val COLOR_TYPE_GRADIENT_PURE_COLOR = 2
        const val COLOR_TYPE_IMAGE = 3

    }
    /**
     * Unless one is passed in, hlColorType is derived: gradient wins over image, and each needs its
     * support flag, else pure colour is chosen.
     */
    init {
        // A gradient colour with supportGradientColor true and gradientIndicator 2 gives
        // COLOR_TYPE_GRADIENT_PURE_COLOR, while the same colour with gradientIndicator -1 gives
        // COLOR_TYPE_GRADIENT_COLOR. A restored copy that arrives with hlColorType 0 or more keeps
        // it.
        hlColorType = if (hlColorType >= 0) hlColorType else if (nowColor.gradientColor != null && supportGradientColor) {
            if (gradientIndicator >=0) COLOR_TYPE_GRADIENT_PURE_COLOR else COLOR_TYPE_GRADIENT_COLOR
        } else if (nowColor.imageUrl != null && supportImage) {
            COLOR_TYPE_IMAGE
        } else {
            COLOR_TYPE_PURE_COLOR
        }
    }

    fun changeHighlightColorTab(type: Int) {
        this.hlColorType = type
        // Leaving the gradient-pure tab resets the gradient selection index to -1.
        if (type != COLOR_TYPE_GRADIENT_PURE_COLOR) {
            gradientIndicator = -1
        }
    }

    private fun setColor(color: UiColor) {
        color.check()
        nowColor = color
    }

    var recentColor: UiColor
        get() = nowColor
        set(value) {
            // Nothing here clears the flag, so it stays true until a caller resets it.
            if (nowColor != value) {
                isRecentColorChanged = true
            }
            setColor(value)
        }

    fun newBundle(): Bundle = BundleUtil.buildColorSelectorState(this)


}
