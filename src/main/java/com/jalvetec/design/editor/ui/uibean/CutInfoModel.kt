/*
 * Describes one cut range by start and end fractions, an area code and a speed.
 */
package com.jalvetec.design.editor.ui.uibean

data class CutInfoModel(
        var start: Float,
        var end: Float,
        var area: Int,
        var speed: Float = 1.0f
) {
    /**
     * Only start 0 with end 1 gives false; for example, end 0.8 gives true.
     */
    fun isClip(): Boolean {
        return start != 0.0f || end != 1.0f
    }

    fun isCenterCute(): Boolean {
        return area == 1
    }
}
