/*
 * Keeps a most-recent-first list of colours, stored as Gson JSON through SPUtils under the key
 * given by type and capped at maxColorSize entries. The list is loaded when the helper is built.
 * Each addColor call that is not a repeat of the front colour moves or inserts that colour at the
 * front, trims the tail and writes the whole list back.
 */
package com.jalvetec.design.matting.helper

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.design.matting.bean.UiColor
import com.jalvetec.laihuacommon.utils.SPUtils

class RecentColorListHelper(val type: String, private val maxColorSize: Int) {

    companion object {
        const val TYPE_NONE = "NONE_COLOR_LIST"
        const val TYPE_STORE_BACKGROUND = "BACKGROUND_COLOR_LIST"
        const val TYPE_STORE_LINE = "LINE_COLOR_LIST"
        const val TYPE_STORE_TEXT = "TEXT_COLOR_LIST"
        const val TYPE_STORE_TEXT_EFFECT = "TEXT_EFFECT_COLOR_LIST"
        const val TYPE_STORE_SHAPE_BOX = "SHAPE_BOX_COLOR_LIST"
        const val TYPE_STORE_SHAPE_FILL = "SHAPE_FILL_COLOR_LIST"
        const val TYPE_STORE_ICON = "ICON_COLOR_LIST"
    }

    val colorList = mutableListOf<UiColor>()

    init {
        revertFromSharedPreferences()
    }

    private fun revertFromSharedPreferences() {
        val json = SPUtils.getString(type)
        val tok: TypeToken<ArrayList<UiColor>> = object : TypeToken<ArrayList<UiColor>>() {}
        var savedList: List<UiColor>? = null
        try {
            // A parse failure is swallowed and leaves savedList null, so the list starts empty.
            savedList = Gson().fromJson<List<UiColor>>(json, tok.type)
        } catch (e: Exception) {
        }
        savedList?.run {
            colorList.addAll(this)
        }
    }

    private fun saveToSharedPreferences() {
        SPUtils.putString(type, Gson().toJson(colorList))
    }

    fun addColor(color: UiColor) {
        // Re-adding the colour already at the front does nothing and skips the write.
        if (colorList.size > 0 && color == colorList[0]) {
            return
        }
        val iterator = colorList.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (color == item) {
                iterator.remove()
                break
            }
        }

        // With maxColorSize 10 and ten stored colours, none equal to the new one, the last colour
        // is dropped before the insert, which leaves ten.
        while (colorList.size >= maxColorSize) {
            colorList.removeAt(colorList.lastIndex)
        }

        colorList.add(0, color)
        saveToSharedPreferences()
    }

}
