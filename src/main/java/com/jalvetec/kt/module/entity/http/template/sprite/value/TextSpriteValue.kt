/*
 * Holds a text sprite's style, its font URL entries and the editable text lines derived from them.
 * The JSON constructor reads key "a" as a style JSON string and key "b" as an array of font
 * entries. The init block builds textLines from textStyle.generateTextLine as soon as either
 * constructor runs. setTextLine then replaces or edits those lines, while getText, getTextColor
 * and getTextSize read them back.
 */
package com.jalvetec.kt.module.entity.http.template.sprite.value

import com.jalvetec.kt.module.entity.http.template.text.TextLine
import com.jalvetec.kt.module.entity.http.template.text.TextSpan
import com.jalvetec.kt.module.entity.http.template.text.TextStyle
import org.json.JSONArray
import org.json.JSONObject

class TextSpriteValue(
    val textStyle: TextStyle,
    private val fontUrlList: List<FontUrl>?
) : SpriteValue {
    private var textLines: List<TextLine>? = null

    constructor(jsonObject: JSONObject?) :
            this(
                textStyle = TextStyle(JSONObject(jsonObject.toStyleJson())),
                fontUrlList = jsonObject.toFontUrlList()
            )

    /**
     * Declared below the textLines initializer, so it runs after the null assignment and its
     * result sticks; moving it above would let that initializer wipe the generated lines.
     */
    init {
        initTextLines()
    }

    private fun initTextLines() {
        textLines = textStyle.generateTextLine(fontUrlList)
    }

    fun getTextLines(): List<TextLine>? {
        return textLines
    }

    // New text replaces all lines with a single span that keeps the first span's style
    fun setTextLine(text: String? = null, textColor: Int? = null, textSize: Float? = null) {
        if (text != null) {
            val oldSpan = getTextSpan()
            val newSpan = TextSpan(
                text,
                oldSpan?.textColor,
                oldSpan?.textSize,
                oldSpan?.fontUrl,
                oldSpan?.strokeWidth,
                oldSpan?.strokeColor,
                oldSpan?.lineSpacing,
                oldSpan?.letterPadding,
                oldSpan?.hasOverLine,
                oldSpan?.hasLineThrough,
                oldSpan?.hasUnderLine
            )
            textLines = mutableListOf(TextLine(mutableListOf(newSpan)))
        }
        // Runs after any text replacement, so passing text plus color or size yields one span
        // carrying the new values.
        if (textColor != null || textSize != null) {
            textLines?.forEach { textLine ->
                textLine.spans?.forEach { textSpan ->
                    if (textColor != null) textSpan.textColor = textColor
                    if (textSize != null) textSpan.textSize = textSize
                }
            }
        }
    }

    fun getText(): String {
        val stringBuilder = StringBuilder()
        textLines?.forEach { textLine ->
            if (stringBuilder.isNotEmpty()) stringBuilder.append(STRING_LINE_FEED)
            if (textLine.isLineFeed) {
                stringBuilder.append(STRING_LINE_FEED)
            } else {
                textLine.spans?.forEach {
                    stringBuilder.append(it.text)
                }
            }
        }
        return stringBuilder.toString()
    }

    fun getTextColor(): Int? {
        return getTextSpan()?.textColor
    }

    fun getTextSize(): Float? {
        return getTextSpan()?.textSize
    }

    /**
     * Returns null if textLines or the first line's spans is null or an empty list.
     */
    private fun getTextSpan(): TextSpan? {
        return textLines?.firstOrNull()?.spans?.firstOrNull()
    }

    fun getFontUrl(art: TextStyle.Art): String? {
        return textStyle.getFontUrl(art, fontUrlList)
    }


    data class FontUrl(
        val resourceId: String?,
        val fileType: Int,
        val fontFamilyUrl: String?
    ) {
        /**
         * Reads positions 0 to 2 of the array, and fileType falls back to 0 when valueAt yields
         * null.
         */
        constructor(jsonArray: JSONArray?) : this(
            resourceId = jsonArray.valueAt(0, String::class.java),
            fileType = jsonArray.valueAt(1, Int::class.java) ?: 0,
            fontFamilyUrl = jsonArray.valueAt(2, String::class.java),
        )
    }

    companion object {

        private const val STRING_LINE_FEED = "\n"

        private fun JSONObject?.toStyleJson(): String {
            // A missing "a" value becomes "{}", so TextStyle is still built from an empty JSON
            // object.
            return this.toValueAt("a", String::class.java) ?: "{}"
        }

        private fun JSONObject?.toFontUrlList(): MutableList<FontUrl>? {
            // A missing "b" leaves fontUrlList null rather than an empty list.
            val jsonArray = this.toValueAt("b", JSONArray::class.java) ?: return null
            val length = jsonArray.length()
            val list = mutableListOf<FontUrl>()
            for (i in 0 until length) {
                // Each index adds one FontUrl, even when valueAt yields null for it.
                val array = jsonArray.valueAt(i, JSONArray::class.java)
                list.add(FontUrl(array))
            }
            return list
        }
    }
}
