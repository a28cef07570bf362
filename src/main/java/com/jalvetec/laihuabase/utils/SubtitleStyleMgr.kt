/*
 * Holds the subtitle style picker state and the Font being edited, shared through the companion
 * instance. Eight style entries are built at construction. Picking one rewrites colour, stroke,
 * background, gradient and font URL on mFont while keeping the current size. Edits stay on mFont
 * until applyChange copies it into the scene's subtitle data and keeps a snapshot for
 * discardChange. loadStyleFromTemplate works the other way, seeding mFont from the subtitle data.
 * setPaintShader turns a font's gradient into a LinearGradient on a TextPaint for drawing.
 */
package com.jalvetec.laihuabase.utils

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.RectF
import android.graphics.Shader
import android.text.TextPaint
import com.android.laihuabase.R
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.FontGradient
import com.jalvetec.laihuabase.model.Subtitle
import com.jalvetec.laihuabase.model.deepCopy
import com.jalvetec.xlog.JalvetecLogger

class SubtitleStyleMgr {
    companion object {
        var instance = SubtitleStyleMgr()
    }

    /**
     * One entry per drawable in RES_ARRAY, with ids app_0 to app_7 and only the first selected; an
     * entry's index here is the pos that notifyStyleChange expects.
     */
    private val mStyleDatas = ArrayList<SubtitleStyleData>()
    /**
     * Maps a title from getSubtitleFontTitles to a URL, filled by putFontUrl; a title with no URL
     * yet gives a null fontFamilyUrl.
     */
    private val mSubtitleFontMap = HashMap<String, String>()
    private val STYLE_STAFF = "app_"
    private val RES_ARRAY = arrayListOf(
        R.drawable.subtitle_style_1, R.drawable.subtitle_style_2,
        R.drawable.subtitle_style_3, R.drawable.subtitle_style_4,
        R.drawable.subtitle_style_5, R.drawable.subtitle_style_6,
        R.drawable.subtitle_style_7, R.drawable.subtitle_style_8
    )
    private var mFontSize = ValueOf.Subtitle.DEFAULT_TEXT_SIZE
    private var mFont: Font
    private lateinit var mLastFont: Font

    init {
        RES_ARRAY.forEachIndexed { index, res ->
            val id = "$STYLE_STAFF$index"
            mStyleDatas.add(SubtitleStyleData(id, index == 0, res))
        }
        // mFont needs mStyleDatas already filled for its style id, and changeFontStyle needs mFont
        // assigned, so these steps must keep this order.
        mFont = Font(
            "", mFontSize, "", "", "", "", "", "", "center",
            null, null, null, mStyleDatas[0].id
        )
        changeFontStyle(mStyleDatas[0].id)
    }

    fun getStyleDataList() = mStyleDatas

    /**
     * A pos outside 0..7 leaves no entry selected and mFont untouched. The subtitle data's style
     * id changes at once, but its font only changes on applyChange.
     */
    fun notifyStyleChange(pos: Int) {
        mStyleDatas.forEachIndexed { i, data ->
            data.isSelected = i == pos
            if (data.isSelected) {
                changeFontStyle(data.id)
                SceneEntitySetMgr.getSubtitleData()?.style = data.id
            }
        }
    }

    /**
     * Kept in mFontSize as well, because changeFontStyle rewrites mFont.fontSize from it.
     */
    fun setFontSize(size: Float) {
        mFontSize = size
        mFont.fontSize = size
    }

    fun putFontUrl(title: String, url: String) {
        mSubtitleFontMap[title] = url
    }

    fun getSubtitleFontTitles() = arrayListOf("黑体", "快乐体", "琥珀体")

    /**
     * Only app_5 and app_6 have their own titles; every other id, unknown ones included, falls
     * back to "黑体".
     */
    private fun getFontUrlFromStyleId(styeId: String): String? {
        val title = when (styeId) {
            STYLE_STAFF + "5" -> "琥珀体"
            STYLE_STAFF + "6" -> "快乐体"
            else -> "黑体"
        }
        return mSubtitleFontMap[title]
    }

    /**
     * Unlike notifyStyleChange, this pushes the default style straight into the scene through
     * applyChange.
     */
    fun resetFontToDefault() {
        mStyleDatas.forEachIndexed { index, data ->
            data.isSelected = index == 0
        }
        mFontSize = ValueOf.Subtitle.DEFAULT_TEXT_SIZE
        changeFontStyle(mStyleDatas[0].id)
        applyChange()
    }


    /**
     * Overwrites colour, gradient, background, stroke, font url, size and style id on mFont; fields
     * a style does not use are reset to null, so nothing from the previous style leaks through. An
     * unknown id only logs and leaves colour unchanged.
     */
    private fun changeFontStyle(id: String) {
        var bgColor: String? = null
        var textStrokeColor: String? = null
        var textGradient: FontGradient? = null
        when (id) {
            STYLE_STAFF + "0" -> {
                mFont.color = "#000000"
                textStrokeColor = "#ffffff"
            }
            STYLE_STAFF + "1" -> {
                mFont.color = "#FFFFFF"
                textStrokeColor = "#000000"
            }
            STYLE_STAFF + "2" -> {
                mFont.color = "#FFFFFF"
                bgColor = "#ff5640"
            }
            STYLE_STAFF + "3" -> {
                mFont.color = "#FFFFFF"
                bgColor = "#686af5"
            }
            // Gradient styles leave mFont.color as the previous style set it; when drawn, the
            // shader from setPaintShader replaces the paint colour.
            STYLE_STAFF + "4",
            STYLE_STAFF + "5",
            STYLE_STAFF + "6",
            STYLE_STAFF + "7" -> {
                textGradient = getFontGradient(id)
                textStrokeColor = "#ffffff"
            }
            else -> {
                JalvetecLogger.e("Invalidate style id $id")
            }
        }
        mFont.fontFamilyUrl = getFontUrlFromStyleId(id)
        mFont.fontSize = mFontSize
        mFont.textGradient = textGradient
        mFont.bgColor = bgColor
        mFont.textStrokeColor = textStrokeColor
        mFont.styleId = id
    }

    fun getCurrStyle(): Font = mFont

    /**
     * Throws when no entry is selected, for example after an out-of-range pos or a restored
     * styleId that matches no entry.
     */
    fun getCussStyleId(): String = mStyleDatas.firstOrNull { it.isSelected }!!.id

    /**
     * Every gradient uses direction 2, which getLinearGradientShader draws top to bottom; each
     * positions list has one stop per colour.
     */
    private fun getFontGradient(id: String): FontGradient? {
        return when (id) {
            STYLE_STAFF + "4" ->
                FontGradient(2, arrayListOf("#ff3000", "#ffa360"), arrayListOf(0f, 1f))
            STYLE_STAFF + "5" ->
                FontGradient(2, arrayListOf("#adc8ff", "#4b60ff"), arrayListOf(0f, 1f))
            STYLE_STAFF + "6" ->
                FontGradient(
                    2,
                    arrayListOf("#fff3b0", "#ffd85c", "#ffba00"),
                    arrayListOf(0f, 0.5f, 1f)
                )
            STYLE_STAFF + "7" ->
                FontGradient(
                    2,
                    arrayListOf("#ffef41", "#ccf0a0", "#99f0ff"),
                    arrayListOf(0f, 0.33f, 1f)
                )
            else -> null
        }
    }

    private fun getLinearGradientShader(
        direction: Int,
        textRectf: RectF,
        colors: IntArray,
        position: FloatArray
    ): LinearGradient {
        // Coordinates start at 0,0 rather than at textRectf's origin, so the gradient spans only
        // the rect's height or width; CLAMP repeats the end colours past the edges.
        return if (direction == 2) {
            LinearGradient(
                0f, 0f, 0f, textRectf.height(),
                colors, position, Shader.TileMode.CLAMP
            )
        } else {
            LinearGradient(
                0f, 0f, textRectf.width(), 0f,
                colors, position, Shader.TileMode.CLAMP
            )
        }
    }

    fun setPaintShader(font: Font?, paint: TextPaint, textRectf: RectF) {
        // Cleared first so a null font, or a font with no gradient, does not keep the previous
        // shader. For example, app_6 gives three colour ints with stops 0, 0.5 and 1.
        // Color.parseColor throws on a colour string it cannot parse.
        paint.shader = null
        val textGradient = font?.textGradient ?: return
        val colorInts = IntArray(textGradient.colors.size)
        textGradient.colors.forEachIndexed { index, color ->
            colorInts[index] = Color.parseColor(color)
        }
        val positions = FloatArray(textGradient.positions.size)
        textGradient.positions.forEachIndexed { index, p -> positions[index] = p.toFloat() }
        paint.shader =
            getLinearGradientShader(textGradient.direction, textRectf, colorInts, positions)
    }

    fun applyChange() {
        // With no subtitle data nothing is copied and mLastFont keeps its earlier snapshot. The
        // deep copies keep later edits to mFont away from both the scene and the snapshot.
        val subtitleData = SceneEntitySetMgr.getSubtitleData() ?: return
        subtitleData.font = mFont.deepCopy()
        mLastFont = mFont.deepCopy()
        JalvetecLogger.d("applyChange ${subtitleData.font}")
    }

    fun discardChange() {
        // Before the first applyChange there is no snapshot, so mFont keeps its unapplied edits
        // and only the selection is resynced.
        if (::mLastFont.isInitialized) {
            mFont = mLastFont.deepCopy()
        }
        mStyleDatas.forEach {
            // Uses the styleId stored inside the restored mFont, not the picker selection, to
            // restore the checked item.
            it.isSelected = it.id == mFont.styleId
        }
        JalvetecLogger.d("discardChange $mFont")
    }

    fun loadStyleFromTemplate() {
        val subtitleData = SceneEntitySetMgr.getSubtitleData() ?: return
        // A non-empty style on the subtitle data overrides the font's stored styleId. If both are
        // empty the id is "", no entry is selected and changeFontStyle logs it.
        var styleId = subtitleData.font.styleId ?: ""
        val style = subtitleData.style
        if (!style.isNullOrEmpty()) {
            styleId = style
        }
        mStyleDatas.forEach {
            it.isSelected = it.id == styleId
        }
        mFontSize = subtitleData.font.fontSize
        JalvetecLogger.d("使用样式ID $styleId 字体大小 $mFontSize")
        // The template font is copied and then restyled, so the fields that changeFontStyle sets
        // come from the style table and all other fields stay as the template had them.
        mFont = subtitleData.font.deepCopy()
        changeFontStyle(styleId)
    }
}
