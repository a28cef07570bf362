/*
 * Keeps the subtitle style state: eight preset styles built from drawable resources, each with a
 * selection flag, and a working Font that edits go to before being copied into a Subtitle.
 * changeFontStyle turns a style id into text colour, stroke, background, gradient and a font URL
 * looked up from titles registered through putFontUrl. applyChange copies the working Font into
 * the subtitle and keeps a snapshot that discardChange restores. loadStyleFromTemplate and
 * resetFontToDefault reset both the selection flags and the working Font, and setPaintShader turns
 * a Font's gradient into a paint shader when text is drawn.
 */
package com.jalvetec.kt.module.subtitle.service

import android.content.Context
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.FontGradient
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyleData
import com.jalvetec.kt.module.router.subtitle.service.SubtitleStyleMgrProvider
import com.jalvetec.kt.module.subtitle.R
import com.jalvetec.xlog.JalvetecLogger

class SubtitleStyleMgr : SubtitleStyleMgrProvider {

    companion object {
        /**
         * Prefix of every style id; an id is this prefix plus the style's index in RES_ARRAY,
         * giving app_0 to app_7.
         */
        val STYLE_STAFF = "app_"
    }

    /**
     * Snapshot of mFont from the last applyChange, which discardChange rolls back to.
     */
    private var mLastFont: Font? = null
    /**
     * One entry per RES_ARRAY drawable, filled by the first init block; resetFontToDefault,
     * discardChange and loadStyleFromTemplate set the selection flags.
     */
    private val mStyleDatas = arrayListOf<SubtitleStyleData>()
    private val mSubtitleFontMap = hashMapOf<String, String>() // key 字体名称, value 字体链接
    private val RES_ARRAY = arrayListOf(
        R.drawable.subtitle_style_1,
        R.drawable.subtitle_style_2,
        R.drawable.subtitle_style_3,
        R.drawable.subtitle_style_4,
        R.drawable.subtitle_style_5,
        R.drawable.subtitle_style_6,
        R.drawable.subtitle_style_7,
        R.drawable.subtitle_style_8
    )

    /**
     * Written into mFont on every changeFontStyle, so switching style keeps the chosen size.
     */
    private var mFontSize = ValueOf.Subtitle.DEFAULT_TEXT_SIZE
    override fun getStyleStaff(): String = STYLE_STAFF

    override fun setPaintShader(font: Font, paint: TextPaint, textRectF: RectF) {
        // Cleared first so a Font without a gradient draws with the plain paint colour instead of
        // keeping an earlier shader.
        paint.shader = null
        font?.run {
            textGradient?.run {
                val colorsArray = colors.map {
                    // Color.parseColor throws IllegalArgumentException for a string it cannot
                    // parse.
                    Color.parseColor(it)
                }.toIntArray()
                val position = positions.map {
                    it
                }.toFloatArray()
                paint.shader = getLinearGradientShader(direction, textRectF, colorsArray, position)
            }
        }
    }

    private fun getLinearGradientShader(
        direction: Int,
        textRectF: RectF,
        colors: IntArray,
        position: FloatArray
    ): LinearGradient {
        // Direction 2 runs top to bottom over the rect's height; any other value runs left to
        // right over its width. Both lines start at (0,0), not at the rect's left or top, and
        // CLAMP repeats the end colours past the line. Example: a 100x40 rect with direction 2
        // gives a line from (0,0) to (0,40).
        return if (direction == 2) {
            LinearGradient(
                0F, 0f,
                0F, textRectF.height(),
                colors, position, Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0F, 0f,
                textRectF.width(), 0F,
                colors, position, Shader.TileMode.CLAMP
            )
        }
    }

    override fun getStyleDataList(): ArrayList<SubtitleStyleData> = mStyleDatas

    /**
     * Must run before mFont's initializer below, which reads mStyleDatas[0]; Kotlin runs property
     * initializers and init blocks in source order. Only index 0 starts selected.
     */
    init {
        RES_ARRAY.forEachIndexed { index, i ->
            val staff = "${STYLE_STAFF}${index}"
            mStyleDatas.add(SubtitleStyleData(staff, index == 0, i))
        }
    }

    override fun setFontSize(size: Float) {
        mFontSize = size
        // Changes the working Font only; a subtitle sees the new size after applyChange.
        mFont.fontSize = size
    }

    override fun putFontUrl(title: String, url: String) {
        mSubtitleFontMap[title] = url
    }

    override fun getSubtitleFontTitles(): ArrayList<String> = arrayListOf("黑体", "快乐体", "琥珀体")

    override fun getFontUrlFromStyleId(styeId: String): String? {
        // app_5 and app_6 get their own fonts; every other id, unknown ones included, falls back
        // to the first title. The result is null when that title was never given to putFontUrl.
        val name = when (styeId) {
            STYLE_STAFF + "5" -> {
                "琥珀体"
            }
            STYLE_STAFF + "6" -> {
                "快乐体"
            }
            else -> {
                "黑体"
            }
        }
        return mSubtitleFontMap[name]
    }

    /**
     * Selects style 0, restores the default size and rebuilds mFont, then pushes it straight into
     * subtitle, which also replaces the discard snapshot.
     */
    override fun resetFontToDefault(subtitle: Subtitle) {

        for (i in 0 until mStyleDatas.size) {
            mStyleDatas[i].isSelected = i == 0
        }
        mFontSize = ValueOf.Subtitle.DEFAULT_TEXT_SIZE
        changeFontStyle(mStyleDatas[0].id)
        applyChange(subtitle)
    }

    private fun changeFontStyle(id: String) {
        var strokeColor: String? = null
        var color: String? = null
        var bgColor: String? = null
        var gradient: FontGradient? = null
        // Fields a style does not set stay null and overwrite mFont below, so switching from app_2
        // to app_0 drops the background colour.
        when (id) {
            STYLE_STAFF + "0" -> {
                color = "#000000"
                strokeColor = "#ffffff"
            }
            STYLE_STAFF + "1" -> {
                color = "#FFFFFF"
                strokeColor = "#000000"
            }
            STYLE_STAFF + "2" -> {
                color = "#FFFFFF"
                bgColor = "#ff5640"
            }
            STYLE_STAFF + "3" -> {
                color = "#FFFFFF"
                bgColor = "#686af5"
            }
            // These four styles draw with a gradient from getFontGradient and a white stroke.
            STYLE_STAFF + "4", STYLE_STAFF + "5", STYLE_STAFF + "6", STYLE_STAFF + "7" -> {
                strokeColor = "#ffffff"
                gradient = getFontGradient(id)
            }
            else -> JalvetecLogger.e("Invalidate style id $id")
        }
        // Gradient and unknown styles keep the current text colour
        color?.let { mFont.color = it }
        // Resolved again on every switch; it stays null until putFontUrl has registered the
        // matching title, as at construction.
        mFont.fontFamilyUrl = getFontUrlFromStyleId(id)
        mFont.fontSize = mFontSize
        mFont.textGradient = gradient
        mFont.bgColor = bgColor
        mFont.textStrokeColor = strokeColor
        // Written even for an unknown id.
        mFont.styleId = id
    }

    /**
     * Working Font that every style edit goes to; discardChange and loadStyleFromTemplate replace
     * it with a copy.
     */
    private var mFont = Font(
        "",
        mFontSize,
        "",
        "",
        "",
        "",
        "",
        "",
        "center",
        null,
        null,
        null,
        mStyleDatas[0].id
    )

    /**
     * Runs after mFont exists so changeFontStyle can write into it, filling in the colours of
     * style 0.
     */
    init {
        changeFontStyle(mStyleDatas[0].id)
    }


    override fun getCurrStyle(): Font {
        // Returns the live working object, so a caller's changes to it reach later applyChange
        // calls.
        return mFont
    }

    override fun getCussStyleId(): String {
        // Needs a selected entry; !! throws when there is none, as after loadStyleFromTemplate
        // with an id outside app_0 to app_7.
        return mStyleDatas.firstOrNull { it.isSelected }!!.id
    }

    /**
     * All four gradients use direction 2, the vertical case in getLinearGradientShader, and any
     * other id returns null. Positions are fractions along the line: app_7 puts its middle colour
     * a third of the way down.
     */
    private fun getFontGradient(id: String): FontGradient? {
        var gradient: FontGradient? = null
        when (id) {
            STYLE_STAFF + "4" -> {
                gradient =
                    FontGradient(2, arrayListOf("#ff3000", "#ffa360"), arrayListOf(0f, 1f))
            }
            STYLE_STAFF + "5" -> {
                gradient =
                    FontGradient(2, arrayListOf("#adc8ff", "#4b60ff"), arrayListOf(0f, 1f))
            }
            STYLE_STAFF + "6" -> {
                gradient =
                    FontGradient(
                        2,
                        arrayListOf("#fff3b0", "#ffd85c", "#ffba00"),
                        arrayListOf(0f, 0.5f, 1f)
                    )
            }
            STYLE_STAFF + "7" -> {
                gradient =
                    FontGradient(
                        2,
                        arrayListOf("#ffef41", "#ccf0a0", "#99f0ff"),
                        arrayListOf(0f, 0.33f, 1f)
                    )
            }
        }
        return gradient
    }

    override fun applyChange(subtitle: Subtitle) {
        subtitle?.apply {
            // Separate copies keep later edits to mFont out of both the subtitle and the discard
            // snapshot.
            this.font = mFont.deepCopy()
            mLastFont = mFont.deepCopy()
            JalvetecLogger.d("applyChange ${this.font}")
        }
    }

    /**
     * Selection follows mFont's styleId after mFont is restored; with no earlier applyChange,
     * mFont stays as it is.
     */
    override fun discardChange() {
        mLastFont?.let {
            // Copied again so edits after a discard leave the snapshot intact for another discard.
            mFont = it.deepCopy()
        }
        mStyleDatas.forEach {
            it.isSelected = (it.id == mFont.styleId)
        }
        JalvetecLogger.d("discardChange $mFont")
    }

    override fun loadStyleFromTemplate(title: Subtitle?) {
        title?.run {
            // A non-empty style string wins over font.styleId: styleId app_2 with style app_5
            // selects app_5. With neither, the id is empty and no entry is selected.
            var styleId = this.font.styleId ?: ""
            style?.run {
                if (this.isNotEmpty()) {
                    styleId = this
                }
            }
            mStyleDatas.forEach {
                it.isSelected = (it.id == styleId)
            }
            mFontSize = this.font.fontSize
            JalvetecLogger.d("使用样式ID $styleId 字体大小 $mFontSize")
            // Copying the template font first keeps the fields changeFontStyle does not write;
            // that call then overlays the style's colours, stroke, background, gradient and font
            // URL.
            mFont = font.deepCopy()
            changeFontStyle(styleId)
        }
    }

    override fun init(context: Context) {}
}
