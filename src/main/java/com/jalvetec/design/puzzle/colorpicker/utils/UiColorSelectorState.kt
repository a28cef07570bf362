/*
 * Holds the state of one color selector: which target it edits, its current color, which color
 * kinds it offers and which tab is highlighted. The init block picks the highlighted tab from the
 * current color, changeHighlightColorTab switches it later, and assigning recentColor swaps the
 * color and records whether it changed. writeToParcel and CREATOR move the nine constructor values
 * through a Parcel in one shared order, so both must change together.
 */
package com.jalvetec.design.puzzle.colorpicker.utils

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.design.puzzle.colorpicker.bean.UiColor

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

        /**
         * With no selector, a default UiColor and every support flag false, init lands in the else
         * branch, so hlColorType becomes COLOR_TYPE_PURE_COLOR (0).
         */
        fun emptyState() = UiColorSelectorState(SELECTOR_NONE, UiColor())

        @JvmField
        val CREATOR = object : Parcelable.Creator<UiColorSelectorState> {
            override fun createFromParcel(parcel: Parcel): UiColorSelectorState {
                // Reads in the exact order writeToParcel writes, and UiColor consumes its own span
                // of the parcel. A stored hlColorType of 0 or more skips the derivation in init.
                return UiColorSelectorState(
                    parcel.readInt(),
                    UiColor.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    UiColor.CREATOR.createFromParcel(parcel),
                    parcel.readInt() != 0,
                    parcel.readInt()
                )
            }

            override fun newArray(size: Int): Array<UiColorSelectorState?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Unless one is passed to the constructor (as after unparceling), hlColorType is derived from
     * nowColor here.
     */
    init {
        hlColorType = if (hlColorType >= 0) hlColorType else when {
            // Gradient is tested before image, so a color with both wins as gradient. Example: a
            // gradient color with supportGradientColor true and gradientIndicator 0 gives
            // COLOR_TYPE_GRADIENT_PURE_COLOR (2), and with indicator -1 it gives
            // COLOR_TYPE_GRADIENT_COLOR (1).
            nowColor.gradientColor != null && supportGradientColor -> if (gradientIndicator >= 0) COLOR_TYPE_GRADIENT_PURE_COLOR else COLOR_TYPE_GRADIENT_COLOR
            nowColor.imageUrl != null && supportImage -> COLOR_TYPE_IMAGE
            else -> COLOR_TYPE_PURE_COLOR
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    fun changeHighlightColorTab(type: Int) {
        hlColorType = type
        // gradientIndicator is kept only for the gradient-pure tab; any other tab clears it to -1.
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
        set(color) {
            // Uses the data-class equals, so assigning an equal color leaves the flag as it was.
            // Once set, the flag is never cleared here.
            if (nowColor != color) {
                isRecentColorChanged = true
            }
            setColor(color)
        }

    /**
     * Field order must match the constructor call in createFromParcel.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(selectorType)
        nowColor.writeToParcel(parcel, flags)
        parcel.writeInt(if (supportPureColor) 1 else 0)
        parcel.writeInt(if (supportImage) 1 else 0)
        parcel.writeInt(if (supportGradientColor) 1 else 0)
        parcel.writeInt(gradientIndicator)
        defaultColor.writeToParcel(parcel, flags)
        parcel.writeInt(if (isRecentColorChanged) 1 else 0)
        parcel.writeInt(hlColorType)
    }

    fun newBundle(): Bundle = BundleUtil.buildColorSelectorState(this)
}
