/*
 * Holds the parcelable state of a color selector: the target it edits, which color kinds it
 * supports, the current color and the highlighted tab. The constructor derives the tab when none
 * is given, recentColor routes writes through a check and flags changes, and
 * changeHighlightColorTab keeps the gradient indicator consistent with the tab. newBundle passes
 * the state to BundleUtil.
 */
package com.jalvetec.design.editor.ui.utils

import android.os.Bundle
import android.os.Parcelable
import com.jalvetec.design.editor.ui.uibean.UiColor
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
    var isRecentColorChanged: Boolean = false,
    var hlColorType: Int = -1
) : Parcelable {

    init {
        // Unless one is given, the highlighted tab is derived from the initial color; gradient
        // and image only count when the selector supports them.
        hlColorType = if (hlColorType >= 0) hlColorType else when {
            // Gradient is tested before image, so a color carrying both highlights a gradient tab.
            nowColor.gradientColor != null && supportGradientColor -> {
                when {
                    // A non-negative gradientIndicator selects the gradient-pure-color tab instead
                    // of the plain gradient tab.
                    gradientIndicator >= 0 -> {
                        COLOR_TYPE_GRADIENT_PURE_COLOR
                    }
                    else -> {
                        COLOR_TYPE_GRADIENT_COLOR
                    }
                }
            }
            nowColor.imageUrl != null && supportImage -> {
                COLOR_TYPE_IMAGE
            }
            else -> COLOR_TYPE_PURE_COLOR
        }
    }

    var recentColor: UiColor
        get() = nowColor
        set(value) {
            // The flag is only ever set here, never reset; assigning an equal color leaves it
            // unchanged but still runs the check.
            if (nowColor != value) {
                isRecentColorChanged = true
            }
            setColor(value)
        }

    /**
     * UiColor.check() runs on every color before it is stored.
     */
    private fun setColor(color: UiColor) {
        color.check()
        nowColor = color
    }

    fun changeHighlightColorTab(type: Int) {
        this.hlColorType = type
        // Leaving the gradient-pure-color tab resets the indicator to -1.
        if (type != COLOR_TYPE_GRADIENT_PURE_COLOR) {
            gradientIndicator = -1
        }
    }

    fun newBundle(): Bundle = BundleUtil.buildColorSelectorState(this)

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
        const val SELECTOR_AICROP_BACKGROUND_COLOR = 9

        const val COLOR_TYPE_PURE_COLOR = 0
        const val COLOR_TYPE_GRADIENT_COLOR = 1
        const val COLOR_TYPE_GRADIENT_PURE_COLOR = 2
        const val COLOR_TYPE_IMAGE = 3

        // Uses SELECTOR_NONE with every kind unsupported, so init highlights the pure color tab.
        fun emptyState() = UiColorSelectorState(0, UiColor())
    }
}
