/*
 * Renders one subtitle onto a Canvas as centered, wrapped text with an optional outline, an
 * optional rectangle behind the text, and an optional edit-hint bitmap above it. updateStyle
 * copies a Font's size, colors and typeface into the paints. updateTextBounds rebuilds the fill
 * and stroke StaticLayouts, recomputes both bounding rectangles and re-applies the shader from
 * SubtitleStyleMgr. render draws the background, then the stroke layout, then the fill layout,
 * then the hint, so the outline sits under the glyphs. A paint change only affects line breaks
 * after a rebuild, so the size and style setters call updateTextBounds with the current text.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint

import com.android.laihuabase.R
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.utils.getMaxLineWidthIndex
import com.jalvetec.laihuabase.model.Font
import com.jalvetec.laihuabase.model.SubtitleItemData
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.xlog.JalvetecLogger

/**
 * width is the full drawable width in pixels; only a non-zero w passed to setSubtitleData replaces
 * it.
 */
class SubtitleDrawable(val context: Context?, var width: Int) {

    private val TAG = this::class.java.simpleName

    var startTime = 0;
    var endTime = 0;
    //文字当前使用的样式
    private var mCurrStyle: Font? = null

    private var mStaticLayout: StaticLayout? = null
    private var mStrokeStaticLayout: StaticLayout? = null

    private var mTextPaint = TextPaint()
    /**
     * Covers the whole text area, from (0,0) to width by layout height plus PADDING_HEIGHT, and
     * serves as the shader's bounds.
     */
    private val mTextBounds = RectF()

    /**
     * Spans the line chosen by getMaxLineWidthIndex, widened by PADDING_TEXT_BG_W on both sides,
     * with the same vertical span as mTextBounds; render fills it as the text background.
     */
    private val mTextBgBounds = RectF()
    private var mTextBgPaint = Paint()

    //描边
    private var mStrokePaint = TextPaint()

    private val mDebugPaint = Paint()

    //提示文本
    private var mTipsText: String = ""
    private var mTipsTextPaint: Paint = Paint()
    private var mTipsTextBounds: Rect = Rect()
    private var mTipsBgBitmap: Bitmap? = null

    //offset of tips; may be translate
    private var mTipsOffsetX = 0f
    private var mTipsOffsetY = 0f

    /**
     * Set to true in init; render returns early while it is false.
     */
    private var mIsDrawTextFlag = false

    var mShowEditTips = false

    init {
        initTips()
        initPaint()
        mDebugPaint.color = Color.GREEN
        mIsDrawTextFlag = true
    }

    /**
     * Without a Context nothing is set, so the tip text stays empty and no bitmap exists, and
     * render never draws the hint. The text baseline sits one text height plus PADDING_TIPS_H down
     * inside the bitmap.
     */
    private fun initTips() {
        context?.let {
            mTipsText = getS(R.string.subtitle_edit_tips)
            mTipsTextPaint = Paint().apply {
                textSize = ViewUtils.dip2px(12F).toFloat()
                color = Color.WHITE
            }
            mTipsTextPaint.getTextBounds(mTipsText, 0, mTipsText.length, mTipsTextBounds)
            val bm = BitmapFactory.decodeResource(it.resources, R.drawable.bg_subtitle_edit_tip_top)
            mTipsBgBitmap = ImageUtils.compress(bm, ValueOf.Subtitle.TIPS_BG_WIDTH, ValueOf.Subtitle.TIPS_BG_HEIGHT)
            mTipsOffsetY = mTipsTextBounds.height() + ValueOf.Subtitle.PADDING_TIPS_H.toFloat()
            mTipsOffsetX = ValueOf.Subtitle.PADDING_TIPS_W.toFloat()
        }
    }

    private fun initPaint() {
        mTextPaint.isAntiAlias = true

        mStrokePaint.isAntiAlias = true
        mStrokePaint.style = Paint.Style.STROKE
        mStrokePaint.strokeWidth = ViewUtils.dip2px(3F).toFloat()
    }

    //是否包含描边
    private fun isContainStroke(): Boolean {
        // Only a color string beginning with '#' counts; a null style or any other string means no
        // outline.
        return mCurrStyle?.textStrokeColor?.startsWith("#") == true
    }

    //是否包含文字背景
    private fun isContainTextBg(): Boolean {
        return mCurrStyle?.bgColor?.startsWith("#") == true
    }

    /**
     * Each setting goes into the shared paints, and the existing layout is rebuilt afterwards
     * because line breaks and bounds depend on the paint's text size.
     */
    fun updateStyle(font: Font) {
        //使用新样式
        mCurrStyle = font
        font?.let { style ->
            val fontSize = style.fontSize
            // The stroke paint changes only when an outline color exists; otherwise the stroke
            // layout is dropped, so render skips it.
            if (isContainStroke()) {
                mStrokePaint.textSize = fontSize
                mStrokePaint.color = Color.parseColor(style.textStrokeColor)
            } else {
                mStrokeStaticLayout = null
            }

            mTextPaint.textSize = fontSize
            // A color without a leading '#' leaves the previous fill color in place.
            if (style.color.startsWith("#")) {
                mTextPaint.color = Color.parseColor(style.color)
            }
            style.bgColor?.let {
                // A malformed background color is logged, and the previous background color is
                // kept.
                try {
                    if (it.startsWith("#")) {
                        mTextBgPaint.color = Color.parseColor(it)
                    }
                } catch (e: IllegalArgumentException) {
                    JalvetecLogger.d(TAG, "bgColor parse failed $it")
                }
            }
            // Both paints get the same typeface so the outline matches the glyph shapes; when none
            // is returned, the previous typeface stays.
            getTypeFace(getFontCachePath(style.fontFamilyUrl))?.let {
                mTextPaint.typeface = it
                mStrokePaint.typeface = it
            }
        }
        mStaticLayout?.let {
            //样式变更，重置现有文本的边框大小
            updateTextBounds(it.text.toString())
        }
        // This runs even before any text is laid out, in which case mTextBounds still holds its
        // previous or initial value.
        SubtitleStyleMgr.instance.setPaintShader(mCurrStyle, mTextPaint, mTextBounds)
    }

    /**
     * Returns the background rectangle, not mTextBounds; it is the same object that every rebuild
     * mutates.
     */
    fun getTextBounds(): RectF {
        return mTextBgBounds
    }

    //计算字幕的实际高度（字体会因大小不同而有上下所占空间不同的情况）
    fun getSingleLineHeight(): Int {
        // Gives the first line's height, including the padding that setIncludePad(true) adds, or 0
        // before any text is laid out.
        return mStaticLayout?.let {
            it.getLineBottom(0) - it.getLineTop(0)
        } ?: 0
    }

    fun setSubtitleData(data: SubtitleItemData, w: Int = 0) {
        val text = data.text
        // A w of 0 keeps the current width.
        if (w != 0) {
            width = w
        }
        updateTextBounds(text)
    }

    fun getText(): String {
        return mStaticLayout?.text?.toString() ?: ""
    }

    fun updateTextBounds(text: String) {
        // Text wraps inside the width minus padding on both sides; for example, width 720 with a
        // padding of 40 wraps at 640 pixels.
        val textWidth = width - ValueOf.Subtitle.PADDING_WIDTH * 2
        // The Builder path on M and above and the constructor path below use the same spacing
        // (multiplier 1.0, extra 0) and include padding, so both lay out alike.
        mStaticLayout = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            StaticLayout.Builder.obtain(text, 0, text.length, mTextPaint, textWidth).apply {
                setLineSpacing(0f, 1.0f)
                setIncludePad(true)
                setAlignment(Layout.Alignment.ALIGN_CENTER)
            }.build()
        else
            StaticLayout(text, mTextPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true)

        mStaticLayout?.apply {
            // The text box spans the full drawable width and the layout height plus
            // PADDING_HEIGHT; the shader is sized from these bounds.
            mTextBounds.set(0F, 0f, width.toFloat(), (height + ValueOf.Subtitle.PADDING_HEIGHT).toFloat())
            val maxWidthIndex = this.getMaxLineWidthIndex()
            mTextBgBounds.set(
                getLineLeft(maxWidthIndex) - ValueOf.Subtitle.PADDING_TEXT_BG_W,
                mTextBounds.top,
                getLineRight(maxWidthIndex) + ValueOf.Subtitle.PADDING_TEXT_BG_W,
                mTextBounds.bottom
            )
        }
        SubtitleStyleMgr.instance.setPaintShader(mCurrStyle, mTextPaint, mTextBounds)

        // The stroke layout uses the same text and wrap width with the stroke paint, so its lines
        // break like the fill's when the sizes match.
        mStrokeStaticLayout = if (isContainStroke()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                StaticLayout.Builder.obtain(text, 0, text.length, mStrokePaint, textWidth).apply {
                    setLineSpacing(0f, 1.0f)
                    setIncludePad(true)
                    setAlignment(Layout.Alignment.ALIGN_CENTER)
                }.build()
            else
                StaticLayout(text, mStrokePaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1.0f, 0f, true)
        } else {
            null
        }
    }

    /**
     * True only when text has been laid out and the draw flag is set.
     */
    fun isDrawText() = mStaticLayout != null && mIsDrawTextFlag

    fun setIsDrawText(isDraw: Boolean) {
        mIsDrawTextFlag = isDraw
    }

    fun isDrawTextFlag() = mIsDrawTextFlag

    fun render(canvas: Canvas) {

        if (!mIsDrawTextFlag) return

        mCurrStyle?.let {
            if (isContainTextBg()) {
                canvas.drawRect(mTextBgBounds, mTextBgPaint)
            }
        }

        // Drawing the stroke first lets the fill cover the inner half of the 3dp outline.
        mStrokeStaticLayout?.draw(canvas)
        mStaticLayout?.let {
            // This logs on every frame that draws text.
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("draw subtitle! text ${it.text}")
            it.draw(canvas)

            if (mShowEditTips) {
                mTipsBgBitmap?.let { b ->
                    if (ImageUtils.isValidateBitmap(b)) {
                        // Lifts the hint above the top edge by the bitmap height, plus
                        // PADDING_HEIGHT when a background is drawn; for example, a 40-pixel
                        // bitmap with padding 10 starts at y = -50.
                        val offsetY = if (isContainTextBg()) {
                            -(b.height + ValueOf.Subtitle.PADDING_HEIGHT.toFloat())
                        } else {
                            -(b.height.toFloat())
                        }
                        // save/restore keeps the translation from affecting later drawing on the
                        // same canvas.
                        canvas.save()
                        canvas.translate(mTextBgBounds.left, offsetY)
                        canvas.drawBitmap(b, 0f, 0f, null)
                        canvas.drawText(mTipsText, mTipsOffsetX, mTipsOffsetY, mTipsTextPaint)
                        canvas.restore()
                    }
                }
            }
        }

    }

    fun release() {
        // Frees only the hint bitmap; the paints and layouts stay as they are.
        ImageUtils.recycle(mTipsBgBitmap)
    }

    fun getCurrTextSize(): Float {
        return mTextPaint.textSize
    }

    /**
     * Each paint's size changes only when its layout exists, so nothing happens before text is
     * set; otherwise the text is laid out again so wrapping and bounds follow the new size.
     */
    fun setTextSize(size: Float) {
        mStrokeStaticLayout?.apply {
            mStrokePaint.textSize = size
        }
        mStaticLayout?.apply {
            mTextPaint.textSize = size
            updateTextBounds(this.text.toString())
        }
    }
}
