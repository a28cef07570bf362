/*
 * Parses a JSON text template into a tree of styled paragraphs and flattens it into TextLine
 * objects made of TextSpan runs. Style strings stored under "at" are parsed by Art.from, and each
 * nested TL resolves its own Art against its parent's, so styling cascades downward unless a level
 * turns inheritance off. CH wraps a child array whose entries are either plain strings, which
 * become spans, or nested TL objects, which are walked recursively. Font aliases go through the
 * "ft" map and are then matched by URL suffix against a caller-supplied font list, while Format
 * reads only the first "fm" value as an orientation.
 */
package com.jalvetec.kt.module.entity.http.template.text

import android.graphics.Color
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import org.json.JSONArray
import org.json.JSONObject

/**
 * paragraphs is null when the JSON has no "tl" array, and generateTextLine then returns null
 * rather than an empty list.
 */
class TextStyle constructor(
    private val fontUrlMap: HashMap<String, String?>?,
    val format: Format,
    val art: Art?,
    private var paragraphs: MutableList<TL>?
) {

    /**
     * The root Art is parsed once, stored as art and passed to paragraphsOf, so every top-level
     * paragraph inherits from that same instance.
     */
    private constructor(jsonObject: JSONObject?, art: Art?) : this(
        fontUrlMapOf(jsonObject = jsonObject),
        Format(jsonObject?.optJSONArray(KEY_FM)),
        art,
        paragraphsOf(jsonObject = jsonObject, art = art)
    )

    /**
     * The root style is read from "at" with no parent, so it never inherits anything.
     */
    constructor(jsonObject: JSONObject?) : this(
        jsonObject = jsonObject,
        Art.from(jsonObject?.opt(KEY_AT) as? String, null)
    )

    /**
     * Produces one TextLine per top-level paragraph, and nested TL children add their spans to
     * that same line. For example, tl = [{"ch":["a",{"ch":["b"]}]}] yields one line with spans "a"
     * and "b".
     */
    fun generateTextLine(fontUrlList: List<TextSpriteValue.FontUrl>?): MutableList<TextLine>? {
        val paragraphs = paragraphs ?: return null
        val lines: MutableList<TextLine> = mutableListOf()
        paragraphs.forEach { paragraph ->
            val spans: MutableList<TextSpan> = mutableListOf()
            // Each span takes the art of the TL that directly holds its text, not the root art.
            appendTextSpanByTL(paragraph = paragraph, spans = spans, fontUrlList = fontUrlList)
            lines.add(TextLine(spans = spans))
        }
        return lines
    }

    private fun appendTextSpanByTL(
        paragraph: TL,
        spans: MutableList<TextSpan>,
        fontUrlList: List<TextSpriteValue.FontUrl>?
    ) {
        paragraph.ch.run {
            val childrenCount = length()
            // Recursion depth follows the nesting of the JSON, and entries that are neither
            // strings nor objects, such as numbers or null, produce nothing.
            for (index in 0 until childrenCount) {
                if (isText(index)) {
                    spans.add(
                        newTextSpan(
                            text = getText(index),
                            art = paragraph.art,
                            fontUrlList = fontUrlList
                        )
                    )
                } else if (isTL(index)) {
                    appendTextSpanByTL(
                        paragraph = getTL(index),
                        spans = spans,
                        fontUrlList = fontUrlList
                    )
                }
            }
        }
    }

    private fun newTextSpan(
        text: String,
        art: Art?,
        fontUrlList: List<TextSpriteValue.FontUrl>?
    ): TextSpan {
        // textColor and strokeColor must be strings Color.parseColor accepts, such as "#FF0000",
        // because it throws on anything it cannot parse.
        return TextSpan(
            text = text,
            textColor = art?.textColor?.let { Color.parseColor(it) },
            textSize = art?.textSize,
            fontUrl = getFontUrl(art = art, fontUrlList = fontUrlList),
            strokeWidth = art?.strokeWidth,
            strokeColor = art?.strokeColor?.let { Color.parseColor(it) },
            lineSpacing = art?.lineSpacing,
            letterPadding = art?.letterPadding,
            hasOverLine = art?.hasOverLine,
            hasLineThrough = art?.hasLineThrough,
            hasUnderLine = art?.hasUnderLine
        )
    }

    /**
     * Resolves in two steps: fontAlias is looked up in fontUrlMap, and that value is matched as a
     * suffix of each fontFamilyUrl, with the first match winning. For example, alias "f1" with ft
     * {"f1":"Bold.ttf"} and URLs ".../Regular.ttf" and ".../Bold.ttf" returns the second URL. A
     * null from any step gives null.
     */
    fun getFontUrl(art: Art?, fontUrlList: List<TextSpriteValue.FontUrl>?): String? {
        fontUrlMap ?: return null
        val alias = art?.fontAlias?.let { fontUrlMap[it] } ?: return null
        fontUrlList?.forEach {
            val url = it.fontFamilyUrl
            if (url != null) {
                if (url.endsWith(alias)) {
                    return it.fontFamilyUrl
                }
            }
        }
        return null
    }

    companion object {
        private const val KEY_AT = "at"
        private const val KEY_TL = "tl"
        private const val KEY_FM = "fm"
        private const val KEY_FT = "ft"
        private const val KEY_CH = "ch"
        private fun fontUrlMapOf(jsonObject: JSONObject?): HashMap<String, String?>? {
            val fontObject = jsonObject?.optJSONObject(KEY_FT) ?: return null
            val staticMap = HashMap<String, String?>(fontObject.length())
            val iterator = fontObject.keys()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // Non-string values are kept as null entries, so their aliases resolve to no font.
                val value = fontObject.opt(key) as? String
                staticMap[key] = value
            }
            return staticMap
        }

        private fun paragraphsOf(
            jsonObject: JSONObject?,
            art: Art?
        ): MutableList<TL>? {
            // An entry that is not an object becomes TL(null, art), which is an empty paragraph
            // with the root style, and generateTextLine turns it into a line with no spans.
            val tl = jsonObject?.optJSONArray(KEY_TL) ?: return null
            val list = mutableListOf<TL>()
            for (i in 0 until tl.length()) {
                list.add(TL(tl.optJSONObject(i), art))
            }
            return list
        }
    }

    /**
     * A null field means the style is unset at this level. extends records whether the parent's
     * values were allowed to fill those gaps.
     */
    class Art(
        val extends: Boolean,
        val align: Int?,
        val textSize: Float?,
        val textColor: String?,
        val fontAlias: String?,
        val strokeWidth: Float?,
        val strokeColor: String?,
        val lineSpacing: Float?,
        val letterPadding: Float?,
        val hasOverLine: Boolean?,
        val hasLineThrough: Boolean?,
        val hasUnderLine: Boolean?
    ) {
        companion object {

            const val ALIGN_LEFT = 0
            const val ALIGN_CENTER = 1
            const val ALIGN_RIGHT = 2
            const val ALIGN_JUSTIFY = 3

            private const val KEY_FS = "FS0"
            private const val KEY_TA = "TA"
            private const val KEY_LP = "LP"
            private const val KEY_PI = "PI"
            private const val KEY_F0 = "F0"
            private const val KEY_C0 = "C0"
            private const val KEY_TS = "TS"
            private const val KEY_CP = "CP"
            private const val KEY_TD = "TD"//文字装饰，1：下划线， 2：上划线， 3：删除线

            /**
             * Segments are separated by "/" and have the form KEY-value; segments without "-" and
             * unknown keys are ignored. A null or empty string returns the parent instance itself.
             * For example, "FS0-24/C0-#FF0000/TD-1-3" gives textSize 24f, textColor "#FF0000", an
             * underline and a line-through.
             */
            fun from(string: String?, parent: Art?): Art? {
                if (string.isNullOrEmpty()) return parent
                val values = string.split("/")
                var extends = true
                var textSize: Float? = null
                var textColor: String? = null
                var fontAlias: String? = null
                var strokeWidth: Float? = null
                var strokeColor: String? = null
                var lineSpacing: Float? = null
                var letterPadding: Float? = null
                var hasOverLine: Boolean? = null
                var hasLineThrough: Boolean? = null
                var hasUnderLine: Boolean? = null

                var align: Int? = null
                values.forEach { value ->
                    if (value.contains("-")) {
                        val innerValues = value.split("-")
                        val innerKey = innerValues.getSafeNull(0)
                        // The value is only the second dash-separated piece, so anything after a
                        // further "-" is read only by TS and TD.
                        val innerValue = innerValues.getSafeNull(1)
                        when (innerKey) {
                            KEY_FS -> textSize = innerValue?.toFloatOrNull()
                            KEY_C0 -> textColor = innerValue
                            KEY_F0 -> fontAlias = innerValue
                            // Only "PI-0" turns inheritance off; any other value, or no PI
                            // segment, keeps it on.
                            KEY_PI -> extends = innerValue != "0"
                            // Stroke carries both width and color, as in "TS-2-#000000".
                            KEY_TS -> {
                                strokeWidth = innerValue?.toFloatOrNull()
                                strokeColor = innerValues.getSafeNull(2)
                            }
                            KEY_LP -> lineSpacing = innerValue?.toFloatOrNull()
                            KEY_CP -> letterPadding = innerValue?.toFloatOrNull()
                            KEY_TA -> align = innerValue?.toIntOrNull()
                            KEY_TD -> {
                                // Several decoration codes may follow the key, and unknown codes
                                // are skipped. Flags are only ever set to true, so an inherited
                                // true cannot be cleared by a child.
                                for (index in 1 until innerValues.size) {
                                    val decoration = innerValues.getSafeNull(index)?.toIntOrNull()
                                    when (decoration) {
                                        1 -> hasUnderLine = true
                                        2 -> hasOverLine = true
                                        3 -> hasLineThrough = true
                                    }
                                }
                            }
                        }
                    }
                }

                // Each field falls back to the parent only when it is unset here. With PI-0, all
                // of the parent's values are dropped.
                if (extends && parent != null) {
                    align = align ?: parent.align
                    textSize = textSize ?: parent.textSize
                    textColor = textColor ?: parent.textColor
                    fontAlias = fontAlias ?: parent.fontAlias
                    strokeWidth = strokeWidth ?: parent.strokeWidth
                    strokeColor = strokeColor ?: parent.strokeColor
                    lineSpacing = lineSpacing ?: parent.lineSpacing
                    letterPadding = letterPadding ?: parent.letterPadding
                    hasOverLine = hasOverLine ?: parent.hasOverLine
                    hasLineThrough = hasLineThrough ?: parent.hasLineThrough
                    hasUnderLine = hasUnderLine ?: parent.hasUnderLine
                }
                return Art(
                    extends = extends,
                    align = align,
                    textSize = textSize,
                    textColor = textColor,
                    fontAlias = fontAlias,
                    strokeWidth = strokeWidth,
                    strokeColor = strokeColor,
                    lineSpacing = lineSpacing,
                    letterPadding = letterPadding,
                    hasOverLine = hasOverLine,
                    hasLineThrough = hasLineThrough,
                    hasUnderLine = hasUnderLine
                )
            }
        }

        /**
         * Letter padding is disabled only for justified alignment; a null align counts as enabled.
         */
        fun isLetterPaddingEnable(): Boolean {
            return align == null || align != ALIGN_JUSTIFY
        }
    }

    /**
     * opt returns null for an out-of-range index, so isText and isTL both report false there.
     */
    class CH constructor(
        private val jsonArray: JSONArray?,
        private val parentArt: Art?
    ) {
        fun length(): Int {
            return jsonArray?.length() ?: 0
        }

        fun isText(index: Int): Boolean {
            return jsonArray?.opt(index) is String
        }

        fun getText(index: Int): String {
            // Call this only after isText(index) is true, because otherwise the !! throws.
            return (jsonArray?.opt(index) as? String)!!
        }

        fun isTL(index: Int): Boolean {
            return jsonArray?.opt(index) is JSONObject
        }

        /**
         * Children inherit from parentArt, which TL sets to its own resolved art, and this is what
         * makes styles cascade level by level.
         */
        fun getTL(index: Int): TL {
            return TL(
                jsonArray?.optJSONObject(index),
                parentArt
            )
        }
    }

    class TL(jsonObject: JSONObject?, parentArt: Art?) {
        companion object {
            /**
             * Wraps a bare string as a TL with one text child and no "at", so its art is parentArt
             * unchanged.
             */
            fun fromText(text: String, parentArt: Art?): TL {
                return TL(
                    jsonObject = JSONObject().apply {
                        put(KEY_CH, JSONArray().apply {
                            put(text)
                        })
                    },
                    parentArt = parentArt
                )
            }
        }

        /**
         * art must be initialised before ch, because ch is built with it as the parent for nested
         * children.
         */
        val art: Art? =
            Art.from(jsonObject?.opt(KEY_AT) as? String, parentArt)

        val ch: CH =
            CH(jsonObject?.optJSONArray(KEY_CH), art)
    }

    data class Format(val orientation: Int) {
        companion object {
            /**
             * A missing or empty "fm" array gives orientation 0.
             */
            private fun orientationOf(jsonArray: JSONArray?): Int {
                if (jsonArray == null || jsonArray.length() <= 0) {
                    return 0
                }
                jsonArray.get(0).let {
                    // The first element may be an Int or a numeric string, so ["2"] gives 2, while
                    // a value such as 1.5 fails toIntOrNull and falls back to 0.
                    return it as? Int ?: it.toString().toIntOrNull() ?: 0
                }
            }
        }

        constructor(jsonArray: JSONArray?) : this(
            orientationOf(jsonArray = jsonArray)
        )
    }
}
