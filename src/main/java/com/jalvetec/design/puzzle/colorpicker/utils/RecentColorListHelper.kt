/*
 * Keeps a most-recent-first list of UiColor values, capped at maxColorSize and stored as JSON in
 * shared preferences under the key given by type. The constructor loads the saved list, and each
 * addColor call that changes the list writes the whole list back. Duplicates are found with
 * UiColor's data-class equality, so they match field by field.
 */
package com.jalvetec.design.puzzle.colorpicker.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.design.puzzle.colorpicker.bean.UiColor
import com.jalvetec.laihuacommon.utils.SPUtils

class RecentColorListHelper(val type: String, private val maxColorSize: Int) {

    private val mutableColorList = mutableListOf<UiColor>()

    val colorList: List<UiColor>
        get() = mutableColorList

    companion object {
        const val TYPE_STORE_BACKGROUND = "BACKGROUND_COLOR_LIST"
        const val TYPE_STORE_LINE = "LINE_COLOR_LIST"
        const val TYPE_STORE_TEXT = "TEXT_COLOR_LIST"
        const val TYPE_STORE_TEXT_EFFECT = "TEXT_EFFECT_COLOR_LIST"
        const val TYPE_STORE_SHAPE_BOX = "SHAPE_BOX_COLOR_LIST"
        const val TYPE_STORE_SHAPE_FILL = "SHAPE_FILL_COLOR_LIST"
        const val TYPE_STORE_ICON = "ICON_COLOR_LIST"
        const val TYPE_NONE = "NONE_COLOR_LIST"
    }

    init {
        revertFromSharedPreferences()
    }

    private fun revertFromSharedPreferences() {
        val json = SPUtils.getString(type)
        var localList: ArrayList<UiColor>? = null
        try {
            localList = Gson().fromJson<ArrayList<UiColor>>(json, object : TypeToken<ArrayList<UiColor>>() {}.type)
        } catch (e: Exception) {
        }
        // If parsing fails or gives null, the list stays empty.
        mutableColorList.addAll(localList ?: mutableListOf())
    }

    private fun saveToSharedPreferences() {
        val json = Gson().toJson(mutableColorList)
        SPUtils.putString(type, json)
    }

    fun addColor(color: UiColor) {
        // 判断是否与首个颜色相同
        if (mutableColorList.size > 0 && color == mutableColorList[0]) {
            return
        }
        // 判断列表中是否存在相同的颜色，存在则删除
        val mutableIterator = mutableColorList.iterator()
        while (mutableIterator.hasNext()) {
            val uiColor = mutableIterator.next()
            if (color == uiColor) {
                mutableIterator.remove()
                break
            }
        }
        // 判断集合尺寸只保留前maxColorSize 个颜色
        while (mutableColorList.size >= maxColorSize) {
            mutableColorList.removeAt(mutableColorList.size - 1)
        }
        // 将新的数据添加到头部
        mutableColorList.add(0, color)
        // 保存到sharedpreference
        saveToSharedPreferences()
    }
}
