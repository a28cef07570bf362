/*
 * Draws a vertically scrolling list of subtitle lines, highlights the current one, and moves it
 * into place from drags, taps, playback time or an explicit index. setDataset turns
 * SubtitleItemData into SubtitleItemWrap entries, each holding a prebuilt StaticLayout and a
 * cumulative offsetY. All movement is expressed through mTranslateY, which either startScroll's
 * ValueAnimator or onScroll changes. getIndexFromOffset maps the translation back to an index,
 * which the index, time and click callbacks then report. Layouts depend on the view width, so
 * nothing is built until the first layout. Any change to font style or text size rebuilds the list
 * through refreshData.
 */
package com.jalvetec.kt.module.creative.core.widget

import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator

import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.mapValue
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.creative.core.utils.ext.getTextTotalHeight
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleItemWrap
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs

/**
 * Only a (Context, AttributeSet) constructor is declared, so creating the view in code needs an
 * AttributeSet.
 */
class SubtitleScrollView : View {

    private val TAG = SubtitleScrollView::class.java.simpleName

    private val mTextPaint = TextPaint()    //字幕
    private val mHightLineBgPaint = Paint() //当前字幕背景色
    private var mCanvasMatrix = Matrix()        //画布偏移
    private var mBtnMatrix = Matrix()           //按钮偏移
    private var mBtnRectF = RectF()             //按钮位置

    private val mTextStrokePaint = TextPaint() //描边
    val mTextVipTipPaint = TextPaint()         //VIP提示
    private val mTextBgPaint = Paint()         //背景

    /**
     * The selected item's offsetY is drawn at this screen y, so item i needs a translation of
     * mStartOffsetY - offsetY(i).
     */
    private var mStartOffsetY = 0f              //起始滑动的偏移位置
    /**
     * Larger values move the content down. Both the animator and onScroll write it directly.
     */
    private var mTranslateY = 0f                //当前画布的偏移
    private var mIsDrawBtn = true               //是否绘制编辑按钮
    private var misDrawHighLightBg = true       //是否绘制当前字幕的背景
    private lateinit var mRightBtnImg: Bitmap       //按钮的图片
    private val BTN_PADDING = getDpInt(15f)     //按钮的边距
    private val HIGHTLINE_PADDING = getDp(1f)

    private val mHighLineRectF = RectF()        //当前字幕的背景
    /**
     * Each offsetY is a running total of item height plus TEXT_SPACE_HEIGHT up to and including
     * that item, so it marks the item's bottom plus spacing. For example, heights 40 and 30 with
     * spacing 12 give 52 and 94.
     */
    private val mDataSet = arrayListOf<SubtitleItemWrap>() //绘制数据结构

    private var TEXT_SPACE_HEIGHT = dip2px(12f) //行间距
    private val TEXT_FONT_SIZE = dip2px(14f).toFloat()  //字幕尺寸
    private var TEXT_NORMAL_COLOR = Color.parseColor("#4d323232")  //字幕颜色
    private val TEXT_CURR_COLOR = Color.parseColor("#323232")  //当前字幕颜色
    private val TEXT_VIP_COLOR = Color.parseColor("#FFCF9A14")  //VIP提示颜色

    private var mCurrIndex = 0                  //当前的index

    private var mButtonType = 1                 //按钮的类型,1 表示播放  2 表示编辑

    private val BTN_WIDTH = getDpInt(18f)       //按钮宽
    private val BTN_HEIGHT = getDpInt(18f)      //按钮高

    private var mScrollAnimator: ValueAnimator? = null //滚动的动画

    private var mIsFromOut = false              //用于判断startOffsetY是不是在外部已经赋值了

    private val mGestureDetector: GestureDetector
    private var mSubtitleClickCallback: ((index: Int, isFromButton: Boolean) -> Unit)? = null  //点击字幕的回调
    private var mSubtitleClickCallbackFromEdit: ((index: Int, isFromButton: Boolean) -> Unit)? = null //点击编辑按钮回调
    private var mSubtitleIndexCallback: ((index: Int, isFromUser: Boolean) -> Unit)? = null  //index改变的回调
    private var mVIPClickCallback: (() -> Unit)? = null
    private var mTimeChangeCallback: ((time: Long, isFromUser: Boolean) -> Unit)? = null //时间改变的回调

    /**
     * A y cursor that drawSubtitle resets to 0 each frame and advances once per item.
     */
    private var offsetY = 0

    private var currentFontStyle: Font? = null
    private var currentData: ArrayList<SubtitleItemData>? = null

    /**
     * The on-screen text size range. Level steps and conversions to and from the font-size scale
     * all map into or out of it.
     */
    private val textSizeMax: Float by lazy(SubtitleScrollViewMaxTextSizeProvider)
    private val textSizeMin: Float by lazy(SubtitleScrollViewMinTextSizeProvider)
    /**
     * The font-size scale that Font.fontSize and TextChangeResult.mapSize use. Setting a bound
     * redraws but does not rescale the current paints.
     */
    var textSizeMapMax = 150f
        set(value) {
            field = value
            invalidate()
        }
    var textSizeMapMin = 6f
        set(value) {
            field = value
            invalidate()
        }
    /**
     * The number of steps add/reduce use between textSizeMin and textSizeMax.
     */
    private val levelSizeMinToMax = 10

    var infoChangeListener: InfoChangeListener? = null

    /**
     * All three text paints start at the same 14dp size. The stroke paint stays transparent until
     * a font style supplies a stroke colour. reloadButton runs here while width is still 0, so its
     * button rect is only provisional.
     */
    constructor(context: Context, attrs: AttributeSet) :
            super(context, attrs) {
        mTextPaint.textSize = TEXT_FONT_SIZE
        mTextPaint.color = TEXT_CURR_COLOR
        mTextPaint.isAntiAlias = true
        mTextPaint.style = Paint.Style.FILL

        mTextVipTipPaint.textSize = TEXT_FONT_SIZE
        mTextVipTipPaint.color = TEXT_VIP_COLOR
        mTextVipTipPaint.isAntiAlias = true
        mTextVipTipPaint.style = Paint.Style.FILL

        mTextStrokePaint.textSize = TEXT_FONT_SIZE
        mTextStrokePaint.color = Color.TRANSPARENT
        mTextStrokePaint.isAntiAlias = true
        mTextStrokePaint.style = Paint.Style.STROKE
        mTextStrokePaint.strokeWidth = 3f

        mHightLineBgPaint.color = Color.parseColor("#f7f7f7")

        reloadButton()

        mGestureDetector = GestureDetector(context, GestureListener())
    }

    /**
     * Loaded on first use, which is the first draw of a tip item.
     */
    private val vipTipIcon: Bitmap by lazy(SubtitleScrollViewVipTipIconLoader(context, this))

    /**
     * In layout preview a fixed factor of 2 stands in for the device density.
     */
    private fun dip2px(dip: Float): Int {
        if (isInEditMode) {
            return (2 * dip).toInt()
        }
        return ViewUtils.dip2px(dip)
    }

    /**
     * drawSubtitle picks up the new value on the next frame, but stored offsetY values change only
     * when setDataset or refreshData rebuilds the list.
     */
    fun setTextSpaceHeight(textSpaceHeight: Int) {
        TEXT_SPACE_HEIGHT = textSpaceHeight
    }

    /**
     * Animates mTranslateY linearly and redraws on every frame. When the animation ends, the index
     * is recomputed from the final translation and reported with isFromUser, index first and then
     * time.
     */
    private fun startScroll(start: Float, end: Float, duration: Long, isFromUser: Boolean) {
        JalvetecLogger.d("startScroll start $start  end $end")
        // Any running animator is detached and cancelled before a new one replaces it.
        mScrollAnimator?.removeAllListeners()
        mScrollAnimator?.cancel()
        mScrollAnimator = ValueAnimator.ofFloat(start, end)
        mScrollAnimator?.addUpdateListener {
            mTranslateY = it.animatedValue as Float
            invalidate()
        }
        mScrollAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animator: Animator) {}

            // ValueAnimator also calls this after a cancel while listeners remain attached.
            override fun onAnimationEnd(animator: Animator) {
                mCurrIndex = getIndexFromOffset(mTranslateY)

                notifyIndexChange(isFromUser)
                notifyTimeChange(isFromUser)

                invalidate()
            }

            override fun onAnimationCancel(animator: Animator) {}

            override fun onAnimationStart(animator: Animator) {}

        })
        mScrollAnimator?.duration = duration
        mScrollAnimator?.interpolator = LinearInterpolator()
        mScrollAnimator?.start()
    }

    /**
     * The tip item is never reported as current. mCurrIndex must be a valid index into mDataSet.
     */
    private fun notifyIndexChange(isFromUser: Boolean) {
        if (!isVIPItem(mCurrIndex)) {
            mSubtitleIndexCallback?.invoke(mCurrIndex, isFromUser)
        }
    }

    /**
     * Reports the current item's startTimeMs.
     */
    private fun notifyTimeChange(isFromUser: Boolean) {
        if (!isVIPItem(mCurrIndex)) {
            val startTime = mDataSet[mCurrIndex].data.startTimeMs
            mTimeChangeCallback?.invoke(startTime, isFromUser)
        }
    }

    private fun isVIPItem(index: Int): Boolean {
        return mDataSet[index].data.isVipTips
    }

    fun setTimeChangeCallback(callback: (time: Long, isFromUser: Boolean) -> Unit) {
        mTimeChangeCallback = callback
    }

    fun setIndexChangeCallback(callback: (index: Int, isFromUser: Boolean) -> Unit) {
        mSubtitleIndexCallback = callback
    }

    /**
     * Called only when the tapped item is already the current one.
     */
    fun setSubtitleClickCallback(callback: (index: Int, isFromButton: Boolean) -> Unit) {
        mSubtitleClickCallback = callback
    }

    /**
     * Called on every tap of a non-tip item, before any selection change, with whether the tap
     * fell in the button band.
     */
    fun setSubtitleClickCallbackFromEdit(callback: (index: Int, isFromSelect: Boolean) -> Unit) {
        mSubtitleClickCallbackFromEdit = callback
    }

    fun setVIPClickCallback(callback: () -> Unit) {
        mVIPClickCallback = callback
    }

    fun setIsDrawBtn(draw: Boolean) {
        mIsDrawBtn = draw
        invalidate()
    }

    fun setIsDrawHighlightBg(draw: Boolean) {
        misDrawHighLightBg = draw
        invalidate()
    }

    fun getCurrIndex(): Int {
        return mCurrIndex
    }

    /**
     * Zero-sized passes are skipped, because maxTextWidth would leave no room for text.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        JalvetecLogger.d("onSizeChange $width $height")
        if (width == 0 || height == 0) return
        // Layouts are width-dependent, so a change of bounds rebuilds them.
        if (changed) refreshData()
        // This runs on every layout pass, not just size changes: it re-centres and scrolls to
        // index 0 unless setStartOffsetY was called.
        if (!mIsFromOut) {
            mStartOffsetY = height / 2f + TEXT_SPACE_HEIGHT
            JalvetecLogger.d("mStartOffsetY $mStartOffsetY")
            setCurrIndex(0)
        }
    }

    /**
     * Call before the first layout so that onLayout neither overwrites the value nor scrolls back
     * to index 0.
     */
    fun setStartOffsetY(offsetY: Float) {
        mStartOffsetY = offsetY
        mIsFromOut = true
    }

    /**
     * Clears the translation only. It does not redraw or change the index.
     */
    fun reset() {
        mTranslateY = 0f
    }

    /**
     * Rebuilds mDataSet from scratch. The button bitmap is reloaded first because its width
     * reduces the text width. currentData keeps the caller's list so refreshData can rebuild
     * later.
     */
    fun setDataset(datas: ArrayList<SubtitleItemData>, btnType: Int) {
        currentData = datas
        mDataSet.clear()
        mButtonType = btnType
        reloadButton()
        val filterData = arrayListOf<SubtitleItemData>()
        filterData.addAll(datas)
        // VIP status is looked up through the router on every rebuild.
        val isVip = (ARouterManager.navigation("/pay/widget") as WidgetProvide).getVipMgr().isVIP(
            AccountUtils.userId
        )
        if (!isVip) {
            // For non-VIP users a trailing tip item with startTime -1 is appended, but only if the
            // list has none yet.
            val endTip = filterData.firstOrNull { it.startTime == -1f }
            if (endTip == null) {
                filterData.add(
                    SubtitleItemData(
                        -1f,
                        -1f,
                        "开通会员后识别全部字幕"
                    )
                )
            }

        }
        // Depends on width, so nothing is built before the first layout; onLayout rebuilds it.
        val maxWidth = maxTextWidth()
        if (maxWidth <= 0) {
            invalidate()
            return
        }

        var offsetY = 0f
        filterData.forEachIndexed { index, data ->
            val targetTextPaint = if (data.isVipTips) {
                mTextVipTipPaint
            } else {
                mTextPaint
            }
            // Truncates each text with an end ellipsis so it fits maxWidth on one line.
            val ellipsize = TextUtils.ellipsize(
                data.text,
                targetTextPaint,
                maxWidth.toFloat(),
                TextUtils.TruncateAt.END
            )
            // Centre-aligned inside maxWidth, with line spacing multiplier 1 and 1px of extra
            // spacing.
            val staticLayout = StaticLayout(
                ellipsize.toString(),
                targetTextPaint,
                maxWidth,
                Layout.Alignment.ALIGN_CENTER,
                1f,
                1f,
                true
            )
            val textHeight = staticLayout.height
            // Worked example: with spacing 12 and heights 40 then 30, offsetY becomes 52 and then
            // 94.
            offsetY += textHeight + TEXT_SPACE_HEIGHT

            JalvetecLogger.d("index text $index offsetY $offsetY $textHeight")

            // With a font style, a second layout using the stroke paint is drawn under the text.
            // Without one, the wrap has no stroke layout.
            currentFontStyle?.let {
                val strokeLayout = StaticLayout(
                    ellipsize?.toString(),
                    mTextStrokePaint,
                    maxWidth,
                    Layout.Alignment.ALIGN_CENTER,
                    1f,
                    1f,
                    true
                )

                // The gradient shader is set on the shared mTextPaint using this item's height, so
                // the last item built determines the shader used when drawing.
                if (it.textGradient == null) {
                    mTextPaint.shader = null
                } else {
                    SubtitleRouter.getSubtitleStyleMgr().setPaintShader(
                        currentFontStyle!!,
                        mTextPaint,
                        RectF(0f, 0f, mTextPaint.textSize, textHeight.toFloat())
                    )
                }

                val wrap = SubtitleItemWrap(
                    data,
                    staticLayout,
                    strokeLayout,
                    offsetY,
                    staticLayout.getTextTotalHeight()
                )
                mDataSet.add(wrap)
            } ?: run {
                val wrap = SubtitleItemWrap(
                    data,
                    staticLayout,
                    null,
                    offsetY,
                    staticLayout.getTextTotalHeight()
                )
                mDataSet.add(wrap)
            }
        }
        // Keeps the index in range after a shrink: 5 items with index 7 gives 4, and an empty list
        // gives 0.
        if (mCurrIndex >= mDataSet.size) mCurrIndex = maxOf(mDataSet.size - 1, 0)
        invalidate()
    }

    /**
     * Reserves the button plus BTN_PADDING on both sides, and ValueOf.Subtitle.PADDING_WIDTH on
     * both sides. The result is zero or negative before layout.
     */
    private fun maxTextWidth() =
        width - (mRightBtnImg.width + 2 * BTN_PADDING) - ValueOf.Subtitle.PADDING_WIDTH * 2

    /**
     * Requires at least one item.
     */
    fun getTextHeight(): Int {
        return mDataSet[0].textHeight
    }

    /**
     * Type 1 selects the play icon, type 2 the edit icon, and any other value passes resource id 0
     * to the cache.
     */
    private fun reloadButton() {
        val resId = when (mButtonType) {
            1 -> {
                R.drawable.icon_subtitle_play
            }
            2 -> {
                R.drawable.ic_subtitle_edit
            }
            else -> {
                0
            }
        }
        mRightBtnImg = BitmapCacheManager.getBitmap(context, resId, BTN_WIDTH, BTN_HEIGHT)!!
        // Places the button 10dp from the right edge using the current width.
        val left = width - mRightBtnImg.width - dip2px(10f).toFloat()
        mBtnRectF.set(
            left,
            0f,
            width.toFloat(),
            mRightBtnImg.height.toFloat()
        )
    }

    /**
     * Worked example: with mStartOffsetY 212 and item offsetY 52, the scroll goes to translation
     * 160 over 200ms. An empty list does nothing.
     */
    fun setCurrIndex(index: Int, isFromUser: Boolean = false) {
        if (mDataSet.isEmpty()) return

        val offsetY = mDataSet[index].offsetY
        val scrollIndex = -(offsetY - mStartOffsetY)

        JalvetecLogger.d("scrollIndex $index  curr $mCurrIndex transY $mTranslateY to $scrollIndex")
        startScroll(mTranslateY, scrollIndex, 200, isFromUser)
    }

    /**
     * Selects the first item whose [startTimeMs, endTimeMs] contains time. If no item matches,
     * nothing changes.
     */
    fun setCurrTime(time: Long) {
        mDataSet.forEachIndexed { index, subtitleItemWrap ->
            val data = subtitleItemWrap.data
            val startTime = data.startTimeMs
            val endTime = data.endTimeMs
            if (time in startTime..endTime) {
                val offsetY = subtitleItemWrap.offsetY
                val scrollIndex = -(offsetY - mStartOffsetY)

                JalvetecLogger.d("setCurrTime time $time curr $index ty = $mTranslateY offset $scrollIndex")

                mCurrIndex = index

                // mCurrIndex is already updated. If the view is in place, or a scroll is still
                // running toward its own target, no new animation starts.
                val isRunning = mScrollAnimator?.isRunning ?: false
                if (mTranslateY == scrollIndex) return
                if (!isRunning) {
                    startScroll(mTranslateY, scrollIndex, 300, false)
                }
                return
            }
        }
    }

    /**
     * Draws in content coordinates after shifting the canvas by mTranslateY. Item y positions are
     * summed again each frame rather than read from offsetY.
     */
    private fun drawSubtitle(canvas: Canvas?) {
        if (canvas == null) return

        offsetY = 0


        // concat applies the translation on top of whatever the canvas already has.
        mCanvasMatrix.setTranslate(0f, mTranslateY)
        canvas.concat(mCanvasMatrix)

        // Text starts this far from the left, matching the space reserved by maxTextWidth.
        val measureX = mRightBtnImg.width + BTN_PADDING

        for (index in 0 until mDataSet.size) {
            var isDrawHightLineBg = false
            if (index == mCurrIndex) {
                mTextPaint.color = TEXT_CURR_COLOR
                isDrawHightLineBg = true
            } else {
                mTextPaint.color = TEXT_NORMAL_COLOR
            }

            val wrap = mDataSet[index]

            if (wrap.data.isVipTips) {
                isDrawHightLineBg = false
            }

            val layout = wrap.staticLayout
            // This measured height, not staticLayout.height, advances the cursor and sizes the
            // highlight.
            val textHeight = layout.getTextTotalHeight()

            if (isDrawHightLineBg) {
                mHighLineRectF.set(
                    0f,
                    offsetY - HIGHTLINE_PADDING,
                    width.toFloat(),
                    offsetY + textHeight + HIGHTLINE_PADDING
                )

                // The highlight top in view coordinates, which is what the listener receives.
                val toSuperTop = offsetY + mTranslateY - HIGHTLINE_PADDING

                // Reports only when the top or height changes, so redraws during a scroll do not
                // fire the listener repeatedly.
                if (heightLineTop != toSuperTop.toInt() || heightLineHeight != mHighLineRectF.height()
                        .toInt()
                ) {
                    heightLineTop = toSuperTop.toInt()
                    heightLineHeight = mHighLineRectF.height().toInt()

                    val top = heightLineTop
                    val height = heightLineHeight

                    infoChangeListener?.onHeightLineChange(top, height)
                }
            }


            // no animator yet is treated like a running one: nothing is highlighted
            val isRunning = mScrollAnimator?.isRunning ?: true
            if (!isRunning && isDrawHightLineBg) {
                if (misDrawHighLightBg) {
                    canvas.drawRect(mHighLineRectF, mHightLineBgPaint)
                }
                // The button is centred vertically in the highlight rect, 10dp from the right
                // edge.
                if (mIsDrawBtn) {
                    //按钮
                    val btnX =
                        width - mRightBtnImg.width - dip2px(10f).toFloat()
                    val btnY =
                        mHighLineRectF.top + (mHighLineRectF.height() - mRightBtnImg.height) / 2
                    mBtnMatrix.setTranslate(btnX, btnY)
                    canvas.drawBitmap(mRightBtnImg, mBtnMatrix, null)
                }
            }

            canvas.save()
            // Each item is drawn in its own translated frame, which the save/restore pair undoes.
            canvas.translate(measureX.toFloat(), offsetY.toFloat())
            offsetY += textHeight + TEXT_SPACE_HEIGHT

            // The background box and stroke are drawn before the fill so the text sits on top. Tip
            // items get neither.
            if (currentFontStyle != null && !wrap.data.isVipTips) {
                canvas.drawRect(
                    0f,
                    0f,
                    width - mRightBtnImg.width - BTN_PADDING - ValueOf.Subtitle.PADDING_WIDTH - measureX.toFloat(),
                    wrap.textHeight.toFloat(),
                    mTextBgPaint
                )
                wrap.staticLayoutStroke?.draw(canvas)
            }

            layout.draw(canvas)

            if (wrap.data.isVipTips) {
                drawVipIcon(layout, canvas, measureX.toFloat())
            }

            canvas.restore()
        }
    }

    /**
     * Draws the tip icon right after the tip text's first line. The canvas is already shifted by
     * offsetX, so the icon's x position subtracts it.
     */
    private fun drawVipIcon(
        staticLayout: StaticLayout,
        canvas: Canvas,
        offsetX: Float
    ) {
        val measuredWidth = measuredWidth

        // The line is centred, so its right end is half the view width plus half the line width.
        val x = measuredWidth / 2f + staticLayout.getLineWidth(0) / 2f - offsetX
        // Centres the icon vertically on the layout, nudged down by 1dp.
        val y = (staticLayout.getLineTop(0) + staticLayout.height) / 2f + getDp(1f) - vipTipIcon.height / 2f
        canvas.drawBitmap(vipTipIcon, x, y, null)
    }

    /**
     * Turns a translation into the item index nearest the highlight line. For example, with
     * offsets 52 and 94 and mStartOffsetY 212, a translation of 152 gives 60, whose midpoint test
     * against 73 returns 0. A translation of 132 gives 80, which returns 1.
     */
    private fun getIndexFromOffset(offsetY: Float): Int {
        val realOffset = abs(offsetY - mStartOffsetY)

        for ((index, subtitleHelper) in mDataSet.withIndex()) {

            val currentY = subtitleHelper.offsetY

            // The first item whose bottom is at or below the offset wins. An offset past the last
            // item returns the last index, and an empty list returns 0.
            if (realOffset <= currentY) {
                return index
            }

            val nextIndex = index + 1
            if (nextIndex >= mDataSet.size) {
                return mDataSet.size - 1
            }
            val nextHelper = mDataSet[nextIndex]
            if (realOffset < currentY || realOffset >= nextHelper.offsetY) {
                continue
            }

            val middleY = (currentY + nextHelper.offsetY) / 2
            JalvetecLogger.d("middleY $middleY")
            return if (realOffset < middleY) index else nextIndex
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0 || height == 0) return
        drawSubtitle(canvas)
    }

    /**
     * Every event is consumed so the gesture stream keeps arriving. A release the detector does
     * not handle, such as a drag without a fling or a tap (onSingleTapUp returns false), snaps
     * back to mCurrIndex.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!mGestureDetector.onTouchEvent(event)) {
            if (event.action == MotionEvent.ACTION_UP) {
                setCurrIndex(mCurrIndex)
            }
        }
        return true
    }

    /**
     * Stores a copy, so later edits to the caller's Font do not reach the view.
     */
    fun setFontStyle(font: Font) {
        currentFontStyle = font.copy()
        fontApplyToPaint(font)
        refreshData()
    }

    private fun fontApplyToPaint(font: Font) {
        setMapTextSize(font.fontSize)

        // Only "#"-prefixed colours are parsed. Anything else falls back to the default dim colour
        // used for non-current items.
        if (font.color.startsWith("#")) {
            TEXT_NORMAL_COLOR = Color.parseColor(font.color)
        } else {
            TEXT_NORMAL_COLOR = Color.parseColor("#4d323232")
        }

        if (font.bgColor == null) {
            mTextBgPaint.color = Color.TRANSPARENT
        } else {
            mTextBgPaint.color = Color.parseColor(font.bgColor)
        }
        if (font.textStrokeColor == null) {
            mTextStrokePaint.color = Color.TRANSPARENT
        } else {
            mTextStrokePaint.color = Color.parseColor(font.textStrokeColor)
        }

        // The typeface comes from the font cache path. If it cannot be loaded, the previous
        // typeface stays. The tip paint is never changed here.
        val typeFace = getTypeFace(getFontCachePath(font.fontFamilyUrl))
        if (typeFace != null) {
            mTextPaint.typeface = typeFace
            mTextStrokePaint.typeface = typeFace
            mTextBgPaint.typeface = typeFace
        }
    }

    /**
     * Rebuilds from a copy of the stored data without touching the button type. Before any
     * setDataset call it does nothing.
     */
    private fun refreshData() {
        if (currentData == null) return
        val filter = arrayListOf<SubtitleItemData>()
        filter.addAll(currentData!!)
        setDataset(filter, mButtonType)
        invalidate()
    }

    /**
     * Resizes the stroke, text and background paints but not the tip paint. Equal sizes are
     * ignored, so the listener fires only on a real change.
     */
    private fun setShowTextSize(textSize: Float) {
        if (textSize == mTextPaint.textSize) return
        mTextStrokePaint.textSize = textSize
        mTextPaint.textSize = textSize
        mTextBgPaint.textSize = textSize
        infoChangeListener?.onShowTextSizeChange(textSize)
        invalidate()
    }

    /**
     * The highlight top and height last sent to infoChangeListener.
     */
    private var heightLineTop: Int = 0
    private var heightLineHeight: Int = 0

    // ----------------PUBLIC API----------------
    fun textSizeAddLevel(): TextChangeResult {
        // Converts the current paint size to a level on the 0..levelSizeMinToMax scale, steps up
        // one level, converts back, then rebuilds the layouts because item heights change.
        val showTextMinToMaxLvIndex =
            mTextPaint.textSize.mapValue(textSizeMin, textSizeMax, 0f, levelSizeMinToMax.toFloat())
        // At the top level nothing changes, and the result reports failure with the current sizes.
        if (showTextMinToMaxLvIndex.toInt() >= levelSizeMinToMax) {
            return TextChangeResult(false, mTextPaint.textSize, textSizeToMappingSize(mTextPaint.textSize))
        }
        val toSizeMinToMaxLvIndex = (showTextMinToMaxLvIndex + 1).coerceAtMost(levelSizeMinToMax.toFloat())
        val toSize = toSizeMinToMaxLvIndex.mapValue(
            0f,
            levelSizeMinToMax.toFloat(),
            textSizeMin,
            textSizeMax
        )
        setShowTextSize(toSize)
        refreshData()
        return TextChangeResult(true, toSize, textSizeToMappingSize(toSize))
    }

    /**
     * Mirrors textSizeAddLevel, stepping one level down.
     */
    fun textSizeReduceLevel(): TextChangeResult {
        val showTextMinToMaxLvIndex =
            mTextPaint.textSize.mapValue(textSizeMin, textSizeMax, 0f, levelSizeMinToMax.toFloat())
        // The level is truncated, so any fractional level below 1 counts as the bottom and cannot
        // be reduced.
        if (showTextMinToMaxLvIndex.toInt() <= 0) {
            return TextChangeResult(false, mTextPaint.textSize, textSizeToMappingSize(mTextPaint.textSize))
        }
        val toSizeMinToMaxLvIndex = showTextMinToMaxLvIndex - 1
        val toSize = toSizeMinToMaxLvIndex.mapValue(
            0f,
            levelSizeMinToMax.toFloat(),
            textSizeMin,
            textSizeMax
        )
        setShowTextSize(toSize)
        refreshData()
        return TextChangeResult(true, toSize, textSizeToMappingSize(toSize))
    }

    /**
     * Converts a size on the textSizeMapMin..textSizeMapMax scale to the on-screen range.
     */
    private fun setMapTextSize(textSizeMapValue: Float) {
        setShowTextSize(textSizeMapValue.mapValue(textSizeMapMin, textSizeMapMax, textSizeMin, textSizeMax))
    }

    /**
     * The inverse of setMapTextSize, used to report mapSize.
     */
    private fun textSizeToMappingSize(textSize: Float): Float {
        return textSize.mapValue(
            textSizeMin,
            textSizeMax,
            textSizeMapMin,
            textSizeMapMax
        )
    }


    fun release() {

    }

    /**
     * When success is false, both sizes are the unchanged current ones.
     */
    data class TextChangeResult(
        val success: Boolean,
        val showSize: Float,
        val mapSize: Float
    )

    /**
     * Positions and sizes are in pixels. topToView is measured from the view's top edge.
     */
    interface InfoChangeListener {
        fun onHeightLineChange(topToView: Int, height: Int)

        fun onShowTextSizeChange(newSize: Float)
    }

    /**
     * Drags move mTranslateY directly. Taps select items by content y.
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        override fun onScroll(
            e1: MotionEvent?,
            e2: MotionEvent,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            if (mDataSet.isEmpty()) return super.onScroll(e1, e2, distanceX, distanceY)
            // GestureDetector's distanceY is the previous y minus the current y, so dragging down
            // raises the translation.
            val currentTransY = mTranslateY - distanceY

            val last = mDataSet.last()

            // Moves that would push the first item past mStartOffsetY are dropped entirely rather
            // than clamped.
            if (currentTransY > mStartOffsetY) {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }

            // Likewise, moves that would lift the last item's offsetY above mStartOffsetY are
            // dropped.
            if (currentTransY < -(last.offsetY - mStartOffsetY)) {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
            mTranslateY = currentTransY
            mCurrIndex = getIndexFromOffset(mTranslateY)

            JalvetecLogger.d("onScroll $mTranslateY")

            // During a drag, time is reported before index, the reverse of the order used in
            // startScroll.
            notifyTimeChange(true)
            notifyIndexChange(true)

            invalidate()
            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            // Any listeners on the animator are still attached, so cancelling also runs
            // onAnimationEnd and reports the interrupted position.
            mScrollAnimator?.cancel()
            return true
        }

        /**
         * Picks an item from the tap's content y. For example, with offsets 52 and 94, content y
         * 30 selects 0 and content y 70 selects 1.
         */
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            var scrollIndex = -1
            // Undoes the scroll so the tap's y can be compared with offsetY values.
            val tapOffsetY = e.y - mTranslateY
            for ((index, subtitleWrap) in mDataSet.withIndex()) {
                val currentY = subtitleWrap.offsetY
                if (tapOffsetY <= currentY) {
                    scrollIndex = 0
                    break
                }
                val nextIndex = index + 1
                // A tap past the last boundary selects the last item, unless that item is the tip.
                // In that case it counts as a blank tap.
                if (nextIndex >= mDataSet.size) {
                    val last = mDataSet[mDataSet.size - 1]
                    if (!last.data.isVipTips) {
                        scrollIndex = mDataSet.size - 1
                    }
                    break
                }
                val nextWrap = mDataSet[nextIndex]
                if (tapOffsetY < currentY || tapOffsetY >= nextWrap.offsetY) {
                    continue
                }

                val middleY = (currentY + nextWrap.offsetY) / 2
                JalvetecLogger.d("middleY $middleY")
                val hitIndex = index
                // The selected item is the one after the boundary above the tap, because offsetY
                // marks each item's bottom; the last index is kept when there is no next item.
                scrollIndex = if (hitIndex + 1 < mDataSet.size) hitIndex + 1 else hitIndex
                break
            }

            JalvetecLogger.d("点击$scrollIndex")
            if (scrollIndex == -1) {
                JalvetecLogger.i("点击空白的地方")
            } else {
                // Tapping the tip only fires the VIP callback. It never moves the selection.
                val isVipItem = isVIPItem(scrollIndex)
                if (isVipItem) {
                    mVIPClickCallback?.invoke()
                } else {
                    if (scrollIndex >= 0 && scrollIndex < mDataSet.size) {
                        // The button band is the button width plus 30dp measured from the right
                        // edge.
                        val clickBtnOffset =
                            width.toFloat() - mRightBtnImg.width - ViewUtils.dip2px(30f).toFloat()
                        val clickFromBtn = e.x >= clickBtnOffset
                        mSubtitleClickCallbackFromEdit?.invoke(scrollIndex, clickFromBtn)
                        // The first tap scrolls to the item. Tapping the current item instead
                        // fires the click callback.
                        if (scrollIndex != mCurrIndex) {
                            mCurrIndex = scrollIndex
                            setCurrIndex(mCurrIndex, true)
                        } else {
                            mSubtitleClickCallback?.invoke(scrollIndex, clickFromBtn)
                        }
                    }
                }
                // Returning false lets onTouchEvent snap to mCurrIndex when the finger lifts.
                return false
            }
            return false
        }
    }
}
