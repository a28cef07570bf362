/*
 * Reads a move-in sprite animation from a positional JSON array: index 0 holds the entry
 * direction, and index 1 holds a nested array with the gesture's x, y and image URL. A private
 * extension reads each slot and returns null when the array is null or shorter than the index, so
 * the constructors fall back to 0, 0f or null.
 */
package com.jalvetec.kt.module.entity.http.template.animation.value

import org.json.JSONArray

class MoveInAnimationValue(
    // 进入方向
    val direction: Int,
    // 手势数据
    val gesture: Gesture
) : SpriteAnimationValue {

    constructor(jsonArray: JSONArray?) : this(
        direction = jsonArray.parseJsonItem<Int>(0) ?: 0,
        gesture = Gesture(jsonArray.parseJsonItem<JSONArray>(1))
    )

    data class Gesture(
        val x: Float, val y: Float, val imgUrl: String?
    ) {
        constructor(jsonArray: JSONArray?) : this(
            x = jsonArray.parseJsonItem<Float>(0) ?: 0f,
            y = jsonArray.parseJsonItem<Float>(1) ?: 0f,
            imgUrl = jsonArray.parseJsonItem<String>(2)
        )
    }

    companion object {
        const val DIRECTION_LEFT = 0
        const val DIRECTION_RIGHT = 1
        const val DIRECTION_UP = 2
        const val DIRECTION_DOWN = 3
    }

}

private inline fun <reified T> JSONArray?.parseJsonItem(index: Int): T? {
    if (this == null || index >= length()) {
        return null
    }

    val value = get(index)
    // An element whose simple class name matches T is returned as is. Otherwise numeric targets
    // are parsed from its text, so "2" read as Int gives 2. A failed parse is logged and yields
    // null.
    if (T::class.java.simpleName == value.javaClass.simpleName) {
        return value as T
    }

    try {
        val valueStr = value.toString()
        return when (T::class.java.simpleName) {
            "Integer" -> valueStr.toInt() as? T
            "Float" -> valueStr.toFloat() as? T
            "Double" -> valueStr.toDouble() as? T
            "Long" -> valueStr.toLong() as? T
            "Short" -> valueStr.toShort() as? T
            "Byte" -> valueStr.toByte() as? T
            else -> null
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }

    return null
}
