/*
 * Reads a text template's "baseFontStyle" array into a typed font style and turns that style into
 * a text sprite. Each of the sixteen positional entries is coerced to its expected type by
 * fieldAt, and the two color strings are reordered from RGBA to ARGB. toSprite builds the sprite
 * frame, copies the style into a TextStyle art block, a font-name-to-URL map and a font URL list,
 * then attaches the value and sets its text.
 */
package com.jalvetec.kt.module.entity.http.template

import com.jalvetec.xlog.LogUtils
import com.jalvetec.kt.module.entity.http.template.common.Location
import com.jalvetec.kt.module.entity.http.template.common.Size
import com.jalvetec.kt.module.entity.http.template.common.TimePart
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.entity.http.template.text.TextStyle
import org.json.JSONArray
import org.json.JSONObject

/**
 * Strips the first "#" and every "0x", then reorders by length: "#11223380" becomes "#80112233".
 * Any other length returns the input unchanged, and null stays null.
 */
internal fun String?.parseRgbaToArgb(): String? {
    if (this == null) return null
    var dstColor = this
    val rgbaColor = replaceFirst("#", "").replace("0x", "")
    when (rgbaColor.length) {
        3 -> {
            /*
             *   #rgb -> #rrggbb
             */
            dstColor = with(StringBuilder("#")) {
                // split("") yields empty strings at both ends, which add nothing, so "abc" becomes
                // "#aabbcc".
                for (s in rgbaColor.split("")) append(s + s)
                toString()
            }
        }
        6 -> {
            /*
             *   #rrggbb -> #rrggbb
             */
            dstColor = "#$rgbaColor"
        }
        8 -> {
            /*
             *   #rrggbbaa -> #aarrggbb
             */
            val a = rgbaColor.substring(6, 8)
            val rg = rgbaColor.substring(0, 6)
            dstColor = "#$a$rg"
        }
    }
    LogUtils.d("转化RGBA颜色为ARGB >> 转化前:$this 转化后:$dstColor")
    return dstColor
}

data class TextTemplate(
    val baseFontStyle: BaseFontStyle,
    val sids: List<Sid>? = null
) {
    /**
     * sids stays null; when "baseFontStyle" is missing or not an array, every style field is null
     * except orientation, which is 0, and the flags, which are false.
     */
    constructor(jsonObject: JSONObject) : this(
        BaseFontStyle(baseFontStyleArray(jsonObject))
    )

    data class Sid(
        val name: String?,
        val id: String?
    )

    data class BaseFontStyle(
        val fontUrl: String?,
        val size: Float?,
        val angle: Float?,
        val isBold: Boolean,
        val orientation: Int,
        val align: Int?,
        val isStrikethrough: Boolean,
        val isUnderline: Boolean,
        val fillerType: Int?,
        val fillerValue: String?,
        val strokeWidth: Float?,
        val strokeColor: String?,
        val letterPadding: Float?,
        val lineSpacing: Float?,
        val sort: Int?,
        val fontName: String?
    ) {
        // Entries are positional; flags are true only for exactly 1, so a missing entry or a 2
        // means false, and orientation falls back to 0.
        constructor(jsonArray: JSONArray?) : this(
            fieldAt(jsonArray, 0, "String") as String?,
            fieldAt(jsonArray, 1, "Float") as Float?,
            fieldAt(jsonArray, 2, "Float") as Float?,
            (fieldAt(jsonArray, 3, "Integer") as Int?) == 1,
            (fieldAt(jsonArray, 4, "Integer") as Int?) ?: 0,
            fieldAt(jsonArray, 5, "Integer") as Int?,
            (fieldAt(jsonArray, 6, "Integer") as Int?) == 1,
            (fieldAt(jsonArray, 7, "Integer") as Int?) == 1,
            fieldAt(jsonArray, 8, "Integer") as Int?,
            (fieldAt(jsonArray, 9, "String") as String?).parseRgbaToArgb(),
            fieldAt(jsonArray, 10, "Float") as Float?,
            (fieldAt(jsonArray, 11, "String") as String?).parseRgbaToArgb(),
            fieldAt(jsonArray, 12, "Float") as Float?,
            fieldAt(jsonArray, 13, "Float") as Float?,
            fieldAt(jsonArray, 14, "Integer") as Int?,
            fieldAt(jsonArray, 15, "String") as String?
        )

        companion object {
            // Returns the element as the named boxed type; a value of another type is
            // re-parsed from its string form, and anything unparsable yields null.
            private fun fieldAt(array: JSONArray?, index: Int, typeName: String): Any? {
                if (array == null || index >= array.length())
                    return null
                val anyValue = array.get(index)
                // Matching uses the simple class name: an Integer from the JSON returns as is,
                // while 12.5, held as a Double but asked for as Float, is reparsed via
                // "12.5".toFloat().
                if (typeName == anyValue.javaClass.simpleName)
                    return anyValue
                return try {
                    val value = anyValue.toString()
                    // A number requested as "String" reaches the else branch and becomes null, and
                    // JSONObject.NULL yields null for any requested type.
                    when (typeName) {
                        "Integer" -> value.toInt()
                        "Float" -> value.toFloat()
                        "Double" -> value.toDouble()
                        "Byte" -> value.toByte()
                        "Short" -> value.toShort()
                        "Long" -> value.toLong()
                        else -> null
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            }
        }
    }

    companion object {
        private fun baseFontStyleArray(jsonObject: JSONObject): JSONArray? {
            if (!jsonObject.has("baseFontStyle")) {
                return null
            }
            return jsonObject.get("baseFontStyle") as? JSONArray
        }
    }

    fun toSprite(textString: String, size: Size, location: Location, rotate: Sprite.Transform.Rotate): Sprite {
        // The sprite takes the given size, location and rotation, with default flip and scale
        // objects and a TimePart of two zeros.
        val sprite = Sprite(
            Sprite.Info(2, null),
            Sprite.Surface(
                Sprite.Surface.Info(
                    size,
                    1.0f,
                    Sprite.Surface.Info.Flip()
                ),
                null
            ),
            Sprite.Transform(location, rotate, Sprite.Transform.Scale()),
            Sprite.TimeLine(TimePart(0f, 0f))
        )
        val art = TextStyle.Art(
            true,
            baseFontStyle.align,
            baseFontStyle.size,
            baseFontStyle.fillerValue,
            baseFontStyle.fontName,
            baseFontStyle.strokeWidth,
            baseFontStyle.strokeColor,
            baseFontStyle.lineSpacing,
            baseFontStyle.letterPadding,
            false,
            baseFontStyle.isStrikethrough,
            baseFontStyle.isUnderline
        )
        // The font map pairs the font name with its URL, and the text line list starts with one
        // line built from the whole string using the same art.
        val value = TextSpriteValue(
            TextStyle(
                hashMapOf<String, String?>(
                    (baseFontStyle.fontName ?: "") to baseFontStyle.fontUrl
                ),
                TextStyle.Format(
                    baseFontStyle.orientation
                ),
                art,
                mutableListOf(TextStyle.TL.fromText(textString, art))
            ),
            listOf(
                TextSpriteValue.FontUrl(
                    null,
                    0,
                    baseFontStyle.fontUrl
                )
            )
        )
        // The value is attached to the sprite info before setTextLine receives the text, so the
        // returned sprite carries both.
        sprite.info.value = value
        value.setTextLine(textString)
        return sprite
    }

}
