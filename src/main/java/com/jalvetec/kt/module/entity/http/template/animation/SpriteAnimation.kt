/*
 * Builds a sprite animation from a positional JSON array: slot 0 holds the type code, slot 1 the
 * TimePart, slot 2 the settings and slot 3 type-specific data. The private extensions read slots
 * by index and yield null for out-of-range or wrongly typed entries instead of throwing.
 */
package com.jalvetec.kt.module.entity.http.template.animation

import com.jalvetec.kt.module.entity.http.template.animation.value.MoveInAnimationValue
import com.jalvetec.kt.module.entity.http.template.animation.value.SpriteAnimationValue
import com.jalvetec.kt.module.entity.http.template.common.TimePart
import org.json.JSONArray

data class SpriteAnimation constructor(val type: Int,
                                       val timePart: TimePart,
                                       val setting: Setting) {
    companion object {
        const val TYPE_MOVE_IN = 1
        const val TYPE_MOVE_OUT = 2
        const val TYPE_FADE_IN = 3
        const val TYPE_FADE_OUT = 4
        const val TYPE_SWIPE_IN = 5
        const val TYPE_SWIPE_OUT = 6
        const val TYPE_SCALE_IN = 7
        const val TYPE_SCALE_OUT = 8
    }

    var value: SpriteAnimationValue? = null

    constructor(jsonArray: JSONArray) : this(
            jsonArray.intAt(0) ?: 0,
            TimePart(jsonArray.arrayAt(1)),
            Setting(jsonArray.arrayAt(2))
    ) {
        // Only TYPE_MOVE_IN gets parsed data; every other type leaves value null.
        value = when(type) {
            TYPE_MOVE_IN -> MoveInAnimationValue(jsonArray.arrayAt(3))
            else -> null
        }
    }

    /**
     * Yields null when value is absent or a different subtype.
     */
    inline fun <reified T : SpriteAnimationValue> asValue() : T? {
        return value as? T
    }

    data class Setting(val isRepeat: Boolean,
                       val interpolator: Int) {
        /**
         * A null array gives isRepeat false and interpolator 0; only exactly 1 means repeat, so 2
         * gives false.
         */
        constructor(jsonArray: JSONArray?) : this(
                jsonArray?.intAt(0) == 1,
                jsonArray?.intAt(1) ?: 0
        )
    }
}

// Non-Int values are parsed from their text form; unparsable ones give null.
private fun JSONArray.intAt(index: Int): Int? {
    return if (index < length()) {
        val obj = get(index)
        if (obj is Int) {
            obj
        } else {
            try {
                // The string "5" gives 5, but 1.5 gives null because "1.5" fails toInt.
                obj.toString().toInt()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }
    } else {
        null
    }
}

private fun JSONArray.arrayAt(index: Int): JSONArray? {
    // Entries that are not arrays also give null.
    return if (index < length()) {
        get(index) as? JSONArray
    } else {
        null
    }
}
