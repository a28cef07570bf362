/*
 * Links a colour selector's state to its recent-colour history and to callbacks supplied by the
 * caller. At construction it creates a RecentColorListHelper whose storage key follows the
 * selector type, capped at ten entries. applyColor records a chosen colour in that history, while
 * colour-change and dialog requests are passed straight to the lambdas given to the constructor.
 * getColorList returns the helper's live mutable list, so later applyColor calls show up in a list
 * fetched earlier.
 */
package com.jalvetec.design.matting.helper

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_NONE
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_STORE_BACKGROUND
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_STORE_ICON
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_STORE_LINE
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_STORE_SHAPE_BOX
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_STORE_SHAPE_FILL
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_STORE_TEXT
import com.jalvetec.design.matting.helper.RecentColorListHelper.Companion.TYPE_STORE_TEXT_EFFECT
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_AICROP_BACKGROUND_COLOR
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_BACKGROUND_COLOR
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_ICON_COLOR
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_LINE_FILL_COLOR
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_SHAPE_BOX_COLOR
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_SHAPE_FILL_COLOR
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_TEXT_COLOR
import com.jalvetec.design.matting.helper.UiColorSelectorState.Companion.SELECTOR_TEXT_EFFECT_COLOR

class SelectColorHelper(
    private val uiColorState: UiColorSelectorState,
    private val onColorChangeEventInternal: (UiColor) -> Unit,
    private val showLastDialogInternal: ((Fragment, Bundle?) -> Unit)?
) {

    companion object {
        private const val MAX_HISTORY_COLOR_SIZE = 10

        /**
         * Selector types that map to the same key share one history. Background and AI-crop
         * background both use TYPE_STORE_BACKGROUND, and any type without its own branch, such as
         * the chart or none selector, falls into TYPE_NONE, so all of those share a single list.
         */
        fun newRecentColorListHelper(selectorType: Int): RecentColorListHelper {
            val type = when (selectorType) {
                SELECTOR_LINE_FILL_COLOR -> TYPE_STORE_LINE
                SELECTOR_TEXT_COLOR -> TYPE_STORE_TEXT
                SELECTOR_BACKGROUND_COLOR, SELECTOR_AICROP_BACKGROUND_COLOR -> TYPE_STORE_BACKGROUND
                SELECTOR_TEXT_EFFECT_COLOR -> TYPE_STORE_TEXT_EFFECT
                SELECTOR_SHAPE_BOX_COLOR -> TYPE_STORE_SHAPE_BOX
                SELECTOR_SHAPE_FILL_COLOR -> TYPE_STORE_SHAPE_FILL
                SELECTOR_ICON_COLOR -> TYPE_STORE_ICON
                else -> TYPE_NONE
            }

            return RecentColorListHelper(type, MAX_HISTORY_COLOR_SIZE)
        }
    }

    /**
     * selectorType is a val, so the history list is fixed for this helper's lifetime, and creating
     * it loads the stored list immediately.
     */
    private val mRecentColorListHelper = newRecentColorListHelper(uiColorState.selectorType)

    fun getColorList(): List<UiColor> = mRecentColorListHelper.colorList

    fun onColorChangeEvent(uiColor: UiColor) {
        onColorChangeEventInternal(uiColor)
    }

    fun applyColor(currentColor: UiColor) {
        mRecentColorListHelper.addColor(currentColor)
    }

    /**
     * Does nothing when no dialog callback was given.
     */
    fun showLastDialog(fragment: Fragment, arguments: Bundle?) {
        if (showLastDialogInternal != null) {
            showLastDialogInternal.invoke(fragment, arguments)
        }
    }


}
