/*
 * Keeps a most-recent-first history of UiColor values for one category, saved as JSON through
 * SPUtils under the key type. The history is loaded once at construction and rewritten after each
 * change that addColor makes.
 */
package com.jalvetec.design.editor.ui.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.design.editor.ui.uibean.UiColor
import com.jalvetec.laihuacommon.utils.SPUtils

class RecentColorListHelper(val type: String, private val maxColorSize: Int) {

    companion object {
        const val TYPE_NONE = "NONE_COLOR_LIST"

        const val TYPE_STORE_TEXT = "TEXT_COLOR_LIST"
        const val TYPE_STORE_TEXT_EFFECT = "TEXT_EFFECT_COLOR_LIST"
        const val TYPE_STORE_BACKGROUND = "BACKGROUND_COLOR_LIST"
        const val TYPE_STORE_SHAPE_FILL = "SHAPE_FILL_COLOR_LIST"
        const val TYPE_STORE_SHAPE_BOX = "SHAPE_BOX_COLOR_LIST"
        const val TYPE_STORE_LINE = "LINE_COLOR_LIST"
        const val TYPE_STORE_ICON = "ICON_COLOR_LIST"

    }

    val colorList = mutableListOf<UiColor>()

    init {
        revertFromSharedPreferences()
    }

    private fun revertFromSharedPreferences() {
        val listStr = SPUtils.getString(type)
        val listType = object : TypeToken<ArrayList<UiColor?>?>() {}.type
        var result: ArrayList<UiColor>? = null
        try {
            // Malformed stored text leaves result null, so the history simply starts empty.
            result = Gson().fromJson(listStr, listType)
        } catch (e: Exception) {
        }
        result?.run {
            colorList.addAll(this)
        }
    }

    private fun saveToSharedPreferences() = SPUtils.putString(type, Gson().toJson(colorList))

    fun addColor(color: UiColor) {
        // Re-adding the color that is already at the front is a no-op and skips the save.
        if (colorList.size > 0 && (color == colorList[0])) {
            return
        }
        // An earlier copy is removed first, so each color appears only once before it moves to the
        // front.
        colorList.iterator().run {
            while (hasNext()) {
                if (color == next()) {
                    remove()
                    return@run
                }
            }
        }
        // With a limit of 10 and 10 stored colors, one is dropped from the end, and the insert
        // then brings the count back to 10.
        while (colorList.size >= maxColorSize) {
            colorList.removeAt(colorList.lastIndex)
        }
        colorList.add(0, color)
        saveToSharedPreferences()
    }
}
