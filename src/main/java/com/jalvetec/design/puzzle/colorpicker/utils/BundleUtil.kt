/*
 * Packs a UiColorSelectorState into a Bundle under KEY_SELECTED_COLOR_STATE and reads it back. The
 * reader calls its callback exactly once, falling back to the empty state when the bundle or the
 * entry is missing.
 */
package com.jalvetec.design.puzzle.colorpicker.utils

import android.os.Bundle

object BundleUtil {

    /** value为UiColorSelectorState is [UiColorSelectorState] */
    const val KEY_SELECTED_COLOR_STATE = "selected_color_state"

    // 默认的颜色
    const val KEY_DEFAULT_COLOR_INT = "default_color_int"

    const val RENDER_LAYER_STATUS = "RenderLayerStatus"

    fun buildColorSelectorState(colorSelectorState: UiColorSelectorState): Bundle {
        return Bundle().apply {
            putParcelable(KEY_SELECTED_COLOR_STATE, colorSelectorState)
        }
    }

    fun getColorSelectorStateFromArgument(argument: Bundle?, getState: (state: UiColorSelectorState) -> Unit) {
        val state = argument?.getParcelable<UiColorSelectorState>(KEY_SELECTED_COLOR_STATE)
        if (state != null) {
            getState(state)
        } else {
            getState(UiColorSelectorState.emptyState())
        }
    }

}
