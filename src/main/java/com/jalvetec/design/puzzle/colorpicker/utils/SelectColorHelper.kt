/*
 * Ties a colour selector state to its recent-colour history and to callbacks supplied by the
 * caller. The history store is chosen once at construction from the state's selectorType.
 * applyColor records a colour there and saves it, while onColorChangeEvent only forwards to the
 * caller's callback and leaves the history alone. showLastDialog does nothing when no dialog
 * callback was given.
 */
package com.jalvetec.design.puzzle.colorpicker.utils

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.jalvetec.design.puzzle.colorpicker.bean.UiColor

/**
 * 用于管理新颜色选择器工具类
 */

class SelectColorHelper(
    private val uiColorState: UiColorSelectorState,
    private val onColorChangeEventInternal: (color: UiColor) -> Unit,
    private val showLastDialogInternal: ((parentFragment: Fragment, arguments: Bundle?) -> Unit)?,
) {

    companion object {
        private const val MAX_HISTORY_COLOR_SIZE = 10

        /**
         * Types 1 and 9 share the background history. Any type other than 1 to 7 or 9 maps to
         * TYPE_NONE, which is still saved as a list under its own key, and every list holds at
         * most 10 colours.
         */
        fun newRecentColorListHelper(selectorType: Int): RecentColorListHelper {
            val storeType = when (selectorType) {
                1, 9 -> RecentColorListHelper.TYPE_STORE_BACKGROUND
                2 -> RecentColorListHelper.TYPE_STORE_LINE
                3 -> RecentColorListHelper.TYPE_STORE_TEXT
                4 -> RecentColorListHelper.TYPE_STORE_TEXT_EFFECT
                5 -> RecentColorListHelper.TYPE_STORE_SHAPE_BOX
                6 -> RecentColorListHelper.TYPE_STORE_SHAPE_FILL
                7 -> RecentColorListHelper.TYPE_STORE_ICON
                else -> RecentColorListHelper.TYPE_NONE
            }
            return RecentColorListHelper(storeType, MAX_HISTORY_COLOR_SIZE)
        }
    }

    private val mRecentColorListHelper: RecentColorListHelper = newRecentColorListHelper(uiColorState.selectorType)

    fun getColorList(): List<UiColor> = mRecentColorListHelper.colorList

    fun onColorChangeEvent(uiColor: UiColor) = onColorChangeEventInternal.invoke(uiColor)

    fun applyColor(currentColor: UiColor) = mRecentColorListHelper.addColor(currentColor)

    fun showLastDialog(fragment: Fragment, arguments: Bundle?) {
        showLastDialogInternal?.invoke(fragment, arguments)
    }

}
