/*
 * Packs a UiColorSelectorState into a Bundle as a Parcelable and reads it back, falling back to an
 * empty state.
 */
package com.jalvetec.design.matting.helper

import android.os.Bundle

object BundleUtil {

    const val RENDER_LAYER_STATUS = "RenderLayerStatus"

    const val KEY_SELECTED_COLOR_STATE = "selected_color_state"
    const val KEY_DEFAULT_COLOR_INT = "default_color_int";

    fun buildColorSelectorState(colorSelectorState: UiColorSelectorState): Bundle {
        val bundle = Bundle()
        bundle.putParcelable(KEY_SELECTED_COLOR_STATE, colorSelectorState)
        return bundle
    }

    /**
     * The callback always runs exactly once, and a null bundle or missing key passes
     * UiColorSelectorState.emptyState() instead of null.
     */
    fun getColorSelectorStateFromArgument(argument: Bundle?, getState: (UiColorSelectorState) -> Unit) {
        getState(argument?.getParcelable(KEY_SELECTED_COLOR_STATE)?: UiColorSelectorState.emptyState())
    }

}
