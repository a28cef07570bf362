/*
 * Holds string keys for Bundle arguments and passes a UiColorSelectorState through a Bundle.
 * buildColorSelectorState stores the state under KEY_SELECTED_COLOR_STATE, and
 * getColorSelectorStateFromArgument reads it back from that same key.
 */
package com.jalvetec.design.editor.ui.utils

import android.os.Bundle

object BundleUtil {

    const val KEY_DIALOG_IS_DYNAMIC_CHART = "is_dynamic"
    const val KEY_DIALOG_CHART_TYPE = "chart_type"

    const val KEY_MENU_TYPE = "menu_type"

    const val KEY_ICON_COLOR_LIST = "icon_color_list"
    const val KEY_DEFAULT_COLOR_INT = "default_color_int"
    const val KEY_SELECTED_COLOR = "selected_color"
    const val KEY_SELECTED_COLOR_STATE = "selected_color_state"

    const val KEY_MENU_EXTRA_SUPPORT_FLIP = "extra_flip"
    const val KEY_MENU_EXTRA_IS_VIDEO = "extra_is_video"
    const val KEY_MENU_EXTRA_FILL_COLOR = "extra_fill_color"
    const val KEY_MENU_EXTRA_BORDER_COLOR = "extra_border_color"

    const val KEY_MENU_ELEMENT_BTYPE = "element_btype"

    const val KEY_MENU_COULD_CROP = "could_crop"

    const val KEY_MENU_EXTRA_ORIGIN_CUTOUT_STATUS = "extra_origin_cutout_status"

    const val RENDER_LAYER_STATUS = "RenderLayerStatus"

    fun buildColorSelectorState(colorSelectorState: UiColorSelectorState): Bundle {
        return Bundle().apply {
            putParcelable(KEY_SELECTED_COLOR_STATE, colorSelectorState)
        }
    }

    /**
     * Always invokes getState exactly once. It passes the stored state, or
     * UiColorSelectorState.emptyState() when the bundle is null or holds nothing under the key, so
     * callers never receive null.
     */
    fun getColorSelectorStateFromArgument(argument: Bundle?, getState: (UiColorSelectorState) -> Unit) {
        val colorSelectorState = argument?.getParcelable<UiColorSelectorState>(KEY_SELECTED_COLOR_STATE)
        if(colorSelectorState != null) {
            getState.invoke(colorSelectorState)
        } else {
            getState.invoke(UiColorSelectorState.emptyState())
        }
    }
}
