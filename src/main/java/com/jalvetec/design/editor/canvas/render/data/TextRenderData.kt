/*
 * Builds text elements for the canvas, either from a given text and style or by parsing a template
 * sprite whose text is HTML-like markup and whose style is a list of strings read by position.
 * spriteTextStyle does the parsing: it turns the text, the indexed style values and the wordart
 * layers into a TextStyle plus a TextEffectBean. createDataFromJson calls it and falls back to a
 * default body text when it returns null. Every instance starts with three empty entries in
 * property.sid, keyed "0" to "2". The parsed path copies keys "2" and "1" into the font and the
 * effect after the base fields are set from JSON.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.graphics.Color
import android.util.ArrayMap

import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.common.bean.TextEffectBean.FontColor
import com.jalvetec.design.editor.common.bean.TextEffectBean.Perspection
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil

/**
 * Render data for one text element, holding its text, its style and an optional effect in
 * TextPrivData.
 */
class TextRenderData : SinglePosData<TextRenderData.TextPrivData> {
    constructor(): this(TextPrivData())
    /**
     * The placeholders are added with put, so a later putAll, as in defaultData, replaces these
     * empty values for the same keys.
     */
    constructor(privData: TextPrivData) : super(privData) {
        property.sid.run {
            put("0","")//占位 stypeid
            put("1","")//占位 效果id
            put("2","")//占位 字体id
        }
    }
    companion object {
        /**
         * Copies the given sid over the placeholders, places the element at the given translation
         * and gives it a fixed 200 by 200 size; other position fields stay as the superclass
         * leaves them.
         */
        fun defaultData(sid: ArrayMap<String, String>, text: String, textStyle: TextStyle, defaultTransX: Float, defaultTransY: Float): TextRenderData{
            return TextRenderData(TextPrivData(text, textStyle)).apply {
                property.sid.putAll(sid)
                position.apply {
                    transX = defaultTransX
                    transY = defaultTransY
                    width = 200f
                    height = 200f
                }
            }
        }

        /**
         * A null from spriteTextStyle, which covers any parsing exception, yields the string
         * resource text with the body style and no effect, still set up through
         * setBaseFromJsonDefault.
         */
        fun createDataFromJson(id: String, spriteData: SpriteData, structData: StructData?): TextRenderData {
            return spriteTextStyle(id, spriteData, structData) ?: TextRenderData(TextPrivData(
                AppContext.getString(R.string.textrender_default_text),
                defaultBodyStyle()
            )).apply {
                setBaseFromJsonDefault(id, spriteData, structData)
            }
        }
        /**
         * The three presets differ only in font size (60, 80, 120) and in the first flag, which is
         * false here and true for subtitle and title.
         */
        fun defaultBodyStyle() = TextStyle(
            null, 60f, Color.BLACK, false, false, false, false,
            TextAlign.ALIGN_HORIZONTAL_CENTER, 1f, 0f, ListStyle.LIST_STYLE_NONE
        )

        fun defaultSubTitleStyle() = TextStyle(
            null, 80f, Color.BLACK, true, false, false, false,
            TextAlign.ALIGN_HORIZONTAL_CENTER, 1f, 0f, ListStyle.LIST_STYLE_NONE
        )

        fun defaultTitleStyle() = TextStyle(
            null, 120f, Color.BLACK, true, false, false, false,
            TextAlign.ALIGN_HORIZONTAL_CENTER, 1f, 0f, ListStyle.LIST_STYLE_NONE
        )

        /**
         * Returns null instead of throwing when a style entry is missing, is not a number or the
         * cast fails, since the whole parse sits in one try block.
         */
        fun spriteTextStyle(id: String, spriteData: SpriteData, structData: StructData?): TextRenderData? {
            // Only these entities are turned back into characters, and "&amp;" is replaced after
            // "&lt;", "&gt;" and the quote entities, so "&amp;lt;" ends up as "&lt;".
            var str = spriteData.data.replace("\r", "")
            // Matches "<br>", "<br/>", "<br />" and forms with repeated slashes, case-sensitive.
            str = str.replace(Regex("<br\\s*/*>"), "\n")
            str = str.replace("&nbsp;", " ")
            str = str.replace("&lt;", "<")
            str = str.replace("&gt;", ">")
            str = str.replace("&quot;", "\"")
            str = str.replace("&apos;", "\'")
            str = str.replace("&amp;", "&")
            // Runs after entity decoding, so a literal slash followed by n anywhere in the text
            // becomes a line break.
            str = str.replace("/n", "\n")
            // style holds the text attributes as strings addressed by index
            val spriteStyle = spriteData.style as ArrayList<String>
            val textStyle = spriteData.wordart
            try {
                // Index 15 is read first, so a style list with fewer than 16 entries fails here
                // and the method returns null.
                val fontStyle = FontStyle("", spriteStyle[15], spriteStyle[0])
                val align = TextAlign.getTextAlign(spriteStyle[4], spriteStyle[5])
                val listStyle = when (spriteStyle[14]) {
                    "0" -> ListStyle.LIST_STYLE_POINTS
                    "1" -> ListStyle.LIST_STYLE_NUMBER
                    else -> ListStyle.LIST_STYLE_NONE
                }
                val fontSize = spriteStyle[1].toFloat()
                // Scales spacing to thousandths of the font size: spacing 6 at size 60 gives 6 *
                // 1000 / 60 = 100. This is float division, so size 0 gives Infinity or NaN rather
                // than an exception.
                val wordSpace = spriteStyle[12].toFloat() * 1000 / fontSize

                val textStyleBean = TextStyle(
                    fontStyle,
                    fontSize,
                    Color.BLACK,
                    spriteStyle[3].toInt() == 1,
                    spriteStyle[2].toInt() != 0,
                    spriteStyle[7].toInt() == 1,
                    spriteStyle[6].toInt() == 1,
                    align,
                    spriteStyle[13].toFloat(),
                    wordSpace,
                    listStyle
                )

                val textEffectBean = TextEffectBean()

                // Defaults for an empty or unrecognised fill mode at index 8: opaque black with
                // fillColorType 1.
                var fontColor = "#FF000000"
                var fillColorType = 1
                val f = spriteStyle[8]
                if (f != null && f.isNotEmpty()) {
                    // Mode mapping: 0 gives type 1 with index 9 converted from RGBA, 1 gives type
                    // 2 with index 9 kept as is, and 2 gives type 0 with black.
                    when (spriteStyle[8].toInt()) {
                        0 -> {
                            fillColorType = 1
                            fontColor = ColorAnalysisUtil.rgba2ArgbString(spriteStyle[9])
                        }
                        1 -> {
                            fillColorType = 2
                            fontColor = spriteStyle[9]
                        }
                        2 -> {
                            fillColorType = 0
                            fontColor = "#FF000000"
                        }
                    }
                }
                val strokeColor = ColorAnalysisUtil.rgba2ArgbString(spriteStyle[11])
                val strokeWidth = spriteStyle[10]
                val strokeBlur = spriteStyle[9]
                textEffectBean.fontColor = FontColor(strokeColor, strokeWidth, fontColor, strokeBlur, fillColorType)

                val perspectionList = ArrayList<Perspection>()
                // Without wordart layers the effect gets an empty perspection list, not null.
                if (textStyle != null && textStyle.layer != null) {
                    for (layer in textStyle.layer!!) {
                        var fontColorValue = layer.fill
                        var pColorType = 1
                        // Same mode-to-type mapping as the main fill, but for mode 2 the raw fill
                        // string is kept as the colour. A non-numeric fillType throws, which makes
                        // the whole method return null.
                        when (layer.fillType.toInt()) {
                            0 -> {
                                fontColorValue = ColorAnalysisUtil.rgba2ArgbString(layer.fill)
                                pColorType = 1
                            }
                            1 -> {
                                pColorType = 2
                                fontColorValue = layer.fill
                            }
                            2 -> {
                                pColorType = 0
                            }
                        }
                        var pAngle = 0
                        var pDistance = 0
                        // Converts the x and y offset into a distance and an angle, both truncated
                        // to Int. atan2(x, y) measures the angle from the y axis, so x 3 and y 4
                        // give distance 5 and angle 36. If either value is null or empty, both
                        // stay 0.
                        if (!layer.x.isNullOrEmpty() && !layer.y.isNullOrEmpty()) {
                            pDistance = Math.hypot(layer.x!!.toDouble(), layer.y!!.toDouble()).toInt()
                            pAngle = Math.toDegrees(Math.atan2(layer.x!!.toDouble(), layer.y!!.toDouble())).toInt()
                        }
                        val perspection = TextEffectBean.Perspection()
                        perspection.apply {
                            bColor =  ColorAnalysisUtil.rgba2ArgbString(layer.strokeColor)
                            bWidth = layer.strokeWidth
                            this.pAngle = pAngle.toString()
                            this.pColor = fontColorValue
                            this.pDistance = pDistance.toString()
                            this.pColorType = pColorType
                            pFuzziness = layer.blur
                            // The raw fill is set for every layer, whatever its mode.
                            pImageUrl = layer.fill
                        }
                        perspectionList.add(perspection)
                    }
                }
                textEffectBean.perspections = perspectionList
                return TextRenderData(TextPrivData(str, textStyleBean, textEffectBean)).apply {
                    setBaseFromJsonDefault(id, spriteData, structData)
                    // Read after setBaseFromJsonDefault, so the sid as that call leaves it is
                    // used; a missing key yields an empty string.
                    privData.textStyle.fontStyle?.run {
                        this.fontSid = property.sid["2"] ?: ""
                    }
                    privData.textEffectBean?.run {
                        this.effectSid = property.sid["1"] ?: ""
                    }
                }
            } catch (err: Exception) {
                // Every exception type lands here, so callers only ever see null.
                err.printStackTrace()
                return null
            }
        }
    }

    data class TextPrivData(var text: String = "",
                            var textStyle: TextStyle,
                            var textEffectBean: TextEffectBean? = null) {
        /**
         * No-arg form: empty text, the body preset style and no effect; the outer class's no-arg
         * constructor relies on it.
         */
        constructor() : this(textStyle = TextRenderData.defaultBodyStyle())
    }
}
