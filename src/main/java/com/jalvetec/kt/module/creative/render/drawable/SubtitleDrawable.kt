/*
 * Draws one subtitle onto a canvas: the text is wrapped and centered into a fill StaticLayout,
 * with an optional stroke layout under it, an optional background rectangle and an optional tip
 * bitmap with a label above it. updateStyle copies a Font into the fill and stroke paints.
 * setSubtitleData and setTextSize rebuild the layouts through updateTextBounds, which also
 * recomputes the bounds and the gradient shader. The paints, layouts and bounds are shared state,
 * and a layout keeps the line breaks of the paint settings current when it was built, so a style
 * change rebuilds an existing layout. Nothing is drawn until a fill layout exists.
 */
package com.jalvetec.kt.module.creative.render.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.creative.core.utils.ext.getMaxLineWidthIndex
import com.jalvetec.kt.module.creative.render.R
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.xlog.JalvetecLogger

/**
 * width is the full drawing width; text wraps at width minus PADDING_WIDTH on each side.
 */
class SubtitleDrawable(val context: Context?, var width: Int) {

    private companion object {
        const val TAG = "SubtitleDrawable"
    }

    /**
     * When true, render fills the background bounds in green before anything else.
     */
    var isDebug = false
    /**
     * Fill text layout, null until the first updateTextBounds; the text property reads its text
     * back from here.
     */
    private var mStaticLayout: StaticLayout? = null
    /**
     * Font from the last updateStyle; while null there is no stroke, no background and no
     * gradient.
     */
    private var mCurrFontStyle: Font? = null
    /**
     * Built only while the font's stroke color starts with "#", and drawn before the fill so the
     * fill covers the inner half of the stroke.
     */
    private var mStrokeStaticLayout: StaticLayout? = null
    /**
     * Top-to-bottom height of the widest line, set in updateBoundSize.
     */
    private var mMaxLineHeight: Int = 0
    private var mTextPaint: TextPaint = TextPaint()
    /**
     * Origin-based box of the layout width by its height plus PADDING_HEIGHT; it sets the span of
     * the gradient.
     */
    private val mTextBounds = RectF()
    /**
     * Widest line widened by PADDING_TEXT_BG_W on each side, with the same top and bottom as
     * mTextBounds; exposed as textBounds.
     */
    private val mTextBgBounds = RectF()
    //字幕背景画笔
    private var mTextBgPaint: Paint = Paint()
    //字幕描边画笔
    private var mStrokePaint = TextPaint()

    var startTime: Int = 0
    var endTime: Int = 0
    var debugTag: String? = null
    private val mDebugPaint = Paint()

    /**
     * 设定编辑自带提示文字
     */
    var mShowEditTips: Boolean = false
    /**
     * The tip fields keep these defaults when the context is null, so mTipsBgBitmap stays null and
     * render draws no tip.
     */
    private var mTipsText: String = ""
    private var mTipsTextPaint: Paint = Paint()
    private var mTipsTextBounds: Rect = Rect()
    private var mTipsBgBitmap: Bitmap? = null
    private var mTipsOffsetY: Float = 0F
    private var mTipsOffsetX: Float = 0F

    /**
     * fontFamilyUrl last applied to the paints; starts as "nul" so that the first font with a
     * non-null url loads its typeface.
     */
    private var curTypeFace: String = ""

    /**
     * 本条字幕时间是否应该渲染
     */
    private var mIsDrawTextFlag: Boolean = true

    init {
        initTips()
        initPaint()
        mDebugPaint.color = Color.GREEN
        curTypeFace = "nul"
        mIsDrawTextFlag = true
    }

    fun getCurrTextSize(): Float {
        return mTextPaint.textSize
    }

    /**
     * Each paint is resized only if its layout already exists, and only the fill path rebuilds,
     * which in turn rebuilds or drops the stroke layout; with no layout yet the size is not kept.
     */
    fun setTextSize(size: Float) {
        mStrokeStaticLayout?.let {
            mStrokePaint.textSize = size
        }
        mStaticLayout?.let {
            mTextPaint.textSize = size
            updateTextBounds(it.text.toString())
        }
    }

    /**
     * Loads the tip label, measures it and scales the tip background to TIPS_BG_WIDTH by
     * TIPS_BG_HEIGHT.
     */
    private fun initTips() {
        context?.let {
            mTipsText = getS(R.string.subtitle_edit_tips)
            mTipsTextPaint = Paint().apply {
                textSize = ViewUtils.dip2px(12F).toFloat()
                color = Color.WHITE
                getTextBounds(mTipsText, 0, mTipsText.length, mTipsTextBounds)
            }
            val bitmap = BitmapFactory.decodeResource(it.resources, R.drawable.bg_subtitle_edit_tip_top)
            mTipsBgBitmap = ImageUtils.compress(bitmap, ValueOf.Subtitle.TIPS_BG_WIDTH, ValueOf.Subtitle.TIPS_BG_HEIGHT)
            //文字的baseLine高度+padding
            mTipsOffsetY = ValueOf.Subtitle.PADDING_TIPS_H + mTipsTextBounds.height().toFloat()
            mTipsOffsetX = ValueOf.Subtitle.PADDING_TIPS_W.toFloat()
        }
    }

    private fun initPaint() {
        mTextPaint.apply {
            isAntiAlias = true
        }
        mStrokePaint.apply {
            isAntiAlias = true
            // Stroke-only paint with a 3dp line, drawn around the same glyphs as the fill.
            style = Paint.Style.STROKE
            strokeWidth = ViewUtils.dip2px(3F).toFloat()
        }
    }

    private fun isContainStroke(): Boolean {
        // A color counts only if it starts with "#"; a null font or color gives false.
        return mCurrFontStyle?.textStrokeColor?.startsWith("#") == true
    }

    private fun isContainTextBg(): Boolean {
        return mCurrFontStyle?.bgColor?.startsWith("#") == true
    }

    /**
     * Both paints get the same typeface so the stroke outline lines up with the fill glyphs;
     * reloading happens only when the url differs from curTypeFace.
     */
    private fun refreshFontTypeFaceIfNeed() {
        mCurrFontStyle?.let { font ->
            if (curTypeFace != font.fontFamilyUrl) {
                //重设字体
                val typeface = getTypeFace(getFontCachePath(font.fontFamilyUrl))
                mStrokePaint.typeface = typeface
                mTextPaint.typeface = typeface
                curTypeFace = font.fontFamilyUrl ?: ""
            }
        }
    }

    /**
     * 实时更新ui样式
     */
    fun updateStyle(font: Font) {
        // Must be assigned first, because isContainStroke and isContainTextBg read mCurrFontStyle.
        mCurrFontStyle = font
        font?.run {
            val textSize = font.fontSize
            JalvetecLogger.d("当前字体大小 $textSize")
            if (isContainStroke()) {
                mStrokePaint.textSize = textSize
                mStrokePaint.color = Color.parseColor(font.textStrokeColor)
            } else {
                //如果存在描边layout，则先清除。
                mStrokeStaticLayout = null
            }
            mTextPaint.textSize = textSize
            if (color.startsWith("#")) {
                mTextPaint.color = Color.parseColor(color)
            }
            bgColor?.let {
                try {
                    if (it.startsWith("#")) {
                        mTextBgPaint.color = Color.parseColor(it)
                    }
                } catch (e: IllegalArgumentException) {
                    JalvetecLogger.d(TAG, "bgColor parse failed $it")
                }
            }
        }
        refreshFontTypeFaceIfNeed()

        // Rebuilds the layouts with the new size and typeface so line breaks and bounds follow
        // them.
        mStaticLayout?.let {
            updateTextBounds(it.text.toString())
        }
        setPaintShader(mCurrFontStyle, mTextPaint, mTextBounds)
    }

    /**
     * 修改渐变Shader
     */
    private fun setPaintShader(font: Font?, paint: TextPaint, textRectf: RectF) {
        // Cleared first so a font without a gradient falls back to the solid paint color.
        paint.shader = null
        val gradient = font?.textGradient ?: return
        // Color.parseColor throws IllegalArgumentException for an unknown color string, and
        // LinearGradient throws it when positions is not the same length as colors.
        val color = gradient.colors.map {
            Color.parseColor(it)
        }.toIntArray()
        val position = gradient.positions.map {
            it.toFloat()
        }.toFloatArray()
        paint.shader = getLinearGradientShader(gradient.direction, textRectf, color, position)
    }

    /**
     * Direction 2 runs top to bottom over the bounds height and any other value runs left to right
     * over the width; for 300 by 80 bounds, direction 2 gives (0,0) to (0,80). CLAMP keeps the end
     * colors outside that span.
     */
    private fun getLinearGradientShader(direction: Int, textRectF: RectF, color: IntArray, position: FloatArray): LinearGradient {
        return when (direction) {
            // 垂直方向渐变
            2 -> {
                val height = textRectF.height()
                LinearGradient(0.0f, 0.0f, 0.0f, height, color, position, Shader.TileMode.CLAMP)
            }
            else -> {
                val width = textRectF.width()
                LinearGradient(0.0f, 0.0f, width, 0.0f, color, position, Shader.TileMode.CLAMP)
            }
        }
    }

    /**
     * Returns the background bounds, not mTextBounds.
     */
    val textBounds: RectF
        get() = mTextBgBounds

    val maxLineHeight: Int
        get() = mMaxLineHeight

    /**
     * 判断字幕的最大宽度（理论上能溢出的最大尺寸，限制字幕的转换大小
     */
    private fun updateBoundSize() {
        mStaticLayout?.let {
            val maxLineIndex = it.getMaxLineWidthIndex()
            val maxLeft = it.getLineLeft(maxLineIndex)
            val maxRight = it.getLineRight(maxLineIndex)
            mMaxLineHeight = it.getLineBottom(maxLineIndex) - it.getLineTop(maxLineIndex)
            mTextBounds.set(
                0F, 0F,
                it.width.toFloat(),
                it.height + ValueOf.Subtitle.PADDING_HEIGHT.toFloat()
            )
            JalvetecLogger.d(TAG, "maxLineIndex = $maxLineIndex  maxLeft = $maxLeft maxRight = $maxRight width = ${it.width}")
            mTextBgBounds.set(
                //背景要外扩一点
                maxLeft - ValueOf.Subtitle.PADDING_TEXT_BG_W,
                mTextBounds.top,
                maxRight + ValueOf.Subtitle.PADDING_TEXT_BG_W,
                mTextBounds.bottom
            )
            JalvetecLogger.d("当前文字bound text ${it.text} - $mTextBgBounds")
        }
    }


    /**
     * Height of the first line including the top padding from setIncludePad, or 0 when no layout
     * exists.
     */
    fun getSingleLineHeight(): Int {
        mStaticLayout?.let {
            return it.getLineBottom(0) - it.getLineTop(0)
        }
        return 0
    }

    /**
     * @param focusSet true表示强制更新
     */
    fun setSubtitleData(data: SubtitleItemData, focusSet: Boolean = true) {
        //无需强刷&&文本没有发生变化，直接返回
        if (!focusSet && data.text == text) {
            return
        }
        updateTextBounds(data.text)
    }

    /**
     * Empty when there is no layout, so before any layout exists an empty text with focusSet false
     * builds nothing.
     */
    val text: String
        get() {
            mStaticLayout?.run {
                return this.text.toString()
            }
            return ""
        }

    /**
     * 更新字幕字符串所占用的绘制范围(大小+位置)
     */
    private fun updateTextBounds(text: String) {
        val contentW = width - ValueOf.Subtitle.PADDING_WIDTH * 2
        mStaticLayout = StaticLayout.Builder.obtain(text, 0, text.length, mTextPaint, contentW)
            .setLineSpacing(0f, 1f).setIncludePad(true).setAlignment(Layout.Alignment.ALIGN_CENTER).build()
        updateBoundSize()
        setPaintShader(mCurrFontStyle, mTextPaint, mTextBounds)

        mStrokeStaticLayout = if (isContainStroke()) {
            StaticLayout.Builder.obtain(text, 0, text.length, mStrokePaint, contentW)
                .setLineSpacing(0f, 1f).setIncludePad(true).setAlignment(Layout.Alignment.ALIGN_CENTER).build()
        } else {
            null
        }
    }

    /**
     * True only when a fill layout exists and rendering has not been turned off.
     */
    fun isDrawText(): Boolean {
        return mStaticLayout != null && mIsDrawTextFlag
    }

    /**
     * 是否允许渲染
     */
    fun setIsDrawText(isDraw: Boolean) {
        this.mIsDrawTextFlag = isDraw
    }

    fun isDrawTextFlag() = mIsDrawTextFlag

    /**
     * Draws at the canvas origin, so the caller positions the canvas; the order is debug box,
     * background, stroke, fill, then the tip.
     */
    fun render(canvas: Canvas) {
        if (!mIsDrawTextFlag) {
            return
        }
        if (isDebug) {
            canvas.drawRect(mTextBgBounds, mDebugPaint)
        }
        if (mCurrFontStyle != null) {
            if (isContainTextBg()) {
                canvas.drawRect(mTextBgBounds, mTextBgPaint)
            }
        }
        mStrokeStaticLayout?.draw(canvas)
        mStaticLayout?.let {
            JalvetecLogger.d("${debugTag ?: ""} draw subtitle! text ${it.text}")
            it.draw(canvas)

            //绘制提示文字
            if (mShowEditTips) {
                mTipsBgBitmap?.let { bitmap ->
                    //当前实际需要的位移高度
                    val tipsPaddingH = if (isContainTextBg()) {//有背景的情况下
                        bitmap.height + ValueOf.Subtitle.PADDING_HEIGHT
                    } else {
                        bitmap.height
                    }

                    if (bitmap.isValidate()) {
                        // A negative y places the tip above the layout top, for example -40 for a
                        // 40 px bitmap with no background, and it is aligned to the background's
                        // left edge.
                        val offsetY = -tipsPaddingH.toFloat()
                        //保存
                        canvas.save()
                        //平移到指定点
                        canvas.translate(mTextBgBounds.left, offsetY)
                        canvas.drawBitmap(bitmap, 0F, 0F, null)
                        canvas.drawText(mTipsText, mTipsOffsetX, mTipsOffsetY, mTipsTextPaint)
                        //恢复
                        canvas.restore()
                    }
                }
            }
        }
    }

    /**
     * Recycles only the tip bitmap; layouts and paints stay in place.
     */
    fun release() {
        ImageUtils.recycle(mTipsBgBitmap)
    }

}
