/*
 * Draws a vertically scrolling list of subtitle lines, keeps the current line at an anchor height
 * and reports selection changes through callbacks. setDataset builds one StaticLayout wrap per
 * line with a cumulative offsetY. setCurrIndex and setCurrTime turn an index into a target
 * translation that startScroll animates, and the end of that animation derives mCurrIndex from the
 * final offset and notifies. onDraw shifts the canvas by mTranslateY before painting, drags move
 * the translation directly, taps select a line or fire the VIP callback, and release snaps back.
 * setDataset reads the current width, so it belongs after layout.
 */
package com.jalvetec.standard.ui.subtitle.widgets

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

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.base.LhBitmapManager
import com.jalvetec.laihuabase.creative.utils.getTextTotalHeight
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.SubtitleItemData
import com.jalvetec.laihuabase.model.SubtitleItemWrap
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.xlog.JalvetecLogger

import kotlin.math.abs

class SubtitleScrollView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val TAG = javaClass.simpleName
    /**
     * Set by setStartOffsetY; once true, onLayout neither recomputes the anchor nor resets the
     * list to its first line.
     */
    private var mIsFromOut: Boolean = false
    private var offsetY: Int = 0 // 绘制时当前行的纵向偏移

    private val mTextPaint = TextPaint()
    private val mBgPaint = Paint()
    private var mCanvasMatrix = Matrix()
    private var mBtnMatrix = Matrix()
    private var mBtnRectF = RectF()
    private var mIsDrawBtn = true
    private var misDrawHighLightBg = true

    /** 点击按钮图片 */
    private lateinit var mRightBtnImg: Bitmap
    /**
     * Text starts at the button width plus BTN_PADDING from the left, and setDataset takes the
     * button width plus two BTN_PADDING off the text width, which keeps centred text clear of the
     * right-hand button.
     */
    private val BTN_PADDING = ViewUtils.dip2px(15f)
    private val BTN_WIDTH = ViewUtils.dip2px(15f)
    private val BTN_HEIGHT = ViewUtils.dip2px(17f)
    private val HIGHTLINE_PADDING = ViewUtils.dip2px(4f)
    private var mHighLineRectF = RectF()
    /**
     * Each wrap's offsetY is the running total of line heights plus TEXT_SPACE_HEIGHT up to and
     * including that line, which is where the next line starts.
     */
    private val mDataSet = ArrayList<SubtitleItemWrap>()
    private val TEXT_SPACE_HEIGHT = ViewUtils.dip2px(12f)
    private val TEXT_FONT_SIZE = ViewUtils.dip2px(14f).toFloat()
    private val TEXT_NORMAL_COLOR = Color.parseColor("#4d323232")
    private val TEXT_CURR_COLOR = Color.parseColor("#323232")
    private val TEXT_VIP_COLOR = Color.parseColor("#d20000")
    private var mStartOffsetY: Float = 0f
    private var mScrollAnimator: ValueAnimator? = null
    private var mTranslateY = 0f
    private var mCurrIndex = 0
    private val mGestureDetector: GestureDetector
    /**
     * 1 loads the play icon and 2 the edit icon (BTN_TYPE_PLAY, BTN_TYPE_EDIT); any other value
     * asks for drawable id 0.
     */
    private var mButtonType = 1
    private var mTimeChangeCallback: ((time: Long, isTouch: Boolean) -> Unit)? = null
    private var mSubtitleIndexCallback: ((index: Int, isTouch: Boolean) -> Unit)? = null
    // 点击当前选中的字幕时回调
    private var mSubtitleClickCallback: ((index: Int, isTouchBtn: Boolean) -> Unit)? = null
    // 点击任意非VIP字幕时回调
    private var mSubtitleClickCallbackFromEdit: ((index: Int, isTouchBtn: Boolean) -> Unit)? = null
    private var mVIPClickCallback: (() -> Unit)? = null

    /**
     * reloadButton must run here because setDataset and drawSubtitle read the lateinit
     * mRightBtnImg; the detector is a val, so it is assigned here as well.
     */
    init {
        mTextPaint.textSize = TEXT_FONT_SIZE
        mTextPaint.color = TEXT_CURR_COLOR
        mTextPaint.isAntiAlias = true

        mBgPaint.color = Color.parseColor("#f7f7f7")

        /** 加载按钮图片 */
        reloadButton()

        // 手势类的初始化
        mGestureDetector = GestureDetector(context, GestureListener())
    }

    /**
     * Animates mTranslateY linearly and redraws on each frame; mCurrIndex is set only at the end,
     * derived from the final offset by getIndexFromOffset.
     */
    private fun startScroll(start: Float, end: Float, duration: Long, isFromUser: Boolean) {
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("startScroll start $start  end $end")
        // Listeners are removed before cancel because Android's cancel also fires onAnimationEnd,
        // which would otherwise set the index and notify for the abandoned scroll.
        mScrollAnimator?.removeAllListeners()
        mScrollAnimator?.cancel()
        mScrollAnimator = ValueAnimator.ofFloat(start, end)
        mScrollAnimator?.addUpdateListener { animation ->
            mTranslateY = animation.animatedValue as Float
            invalidate()
        }

        mScrollAnimator?.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {

            }

            override fun onAnimationEnd(animation: Animator) {
                mCurrIndex = getIndexFromOffset(mTranslateY)
                notifyIndexChange(isFromUser)
                notifyTimeChange(isFromUser)
                invalidate()
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationStart(animation: Animator) {

            }
        })
        mScrollAnimator?.duration = duration
        mScrollAnimator?.interpolator = LinearInterpolator()
        mScrollAnimator?.start()
    }

    /**
     * isVIPItem indexes mDataSet directly, so this method and notifyTimeChange need a non-empty
     * list and an in-range mCurrIndex.
     */
    private fun notifyIndexChange(isFromUser: Boolean) {
        if (!isVIPItem(mCurrIndex)
                && mSubtitleIndexCallback != null) {
            mSubtitleIndexCallback?.invoke(mCurrIndex, isFromUser)
        }
    }

    private fun notifyTimeChange(isFromUser: Boolean) {
        if (!isVIPItem(mCurrIndex)
                && mTimeChangeCallback != null) {
            // startTimeMs is the value reported, not startTime.
            val time = mDataSet[mCurrIndex].data.startTimeMs
            mTimeChangeCallback?.invoke(time, isFromUser)
        }
    }

    private fun isVIPItem(index: Int): Boolean {
        return mDataSet[index].data.isVipTips
    }

    fun setTimeChangeCallback(callback: (time: Long, isTouch: Boolean) -> Unit) {
        mTimeChangeCallback = callback
    }

    fun setIndexChangeCallback(callback: (index: Int, isTouch: Boolean) -> Unit) {
        mSubtitleIndexCallback = callback
    }

    fun setSubtitleClickCallback(callback: (index: Int, isTouchBtn: Boolean) -> Unit) {
        mSubtitleClickCallback = callback
    }

    fun setSubtitleClickCallbackFromEdit(callback: (index: Int, isTouchBtn: Boolean) -> Unit) {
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
     * Runs on every layout pass. With a non-zero size and no external anchor, it sets the anchor
     * (height 800 and spacing 12 give 412) and scrolls back to the first line.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("onSizeChange $width $height")
        val w = width
        val h = height
        if (w != 0 && h != 0 && !mIsFromOut) {
            mStartOffsetY = height / 2f + TEXT_SPACE_HEIGHT
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("mStartOffsetY $mStartOffsetY")
            setCurrIndex(0)
        }
    }

    /**
     * Only stores the anchor; nothing moves until the next setCurrIndex, setCurrTime or drag, and
     * later layouts leave the anchor and index alone.
     */
    fun setStartOffsetY(offsetY: Float) {
        mStartOffsetY = offsetY
        mIsFromOut = true
    }

    fun reset() {
        mTranslateY = 0f
    }

    /**
     * Rebuilds all wraps but neither scrolls nor redraws; a scroll or redraw has to be requested
     * separately.
     */
    fun setDataset(datas: ArrayList<SubtitleItemData>, btnType: Int) {
        mDataSet.clear()

        mButtonType = btnType
        reloadButton()

        val textList = arrayListOf<SubtitleItemData>()
        textList.addAll(datas)

        // For non-VIP users one tip line is appended at the end. An item whose startTime is -1f
        // counts as an existing tip, so a repeated call adds no second one.
        if (!VIPMgr.instance.isVIP(AccountUtils.getUserId())) {
            val isExist = textList.any {
                it.startTime == -1f
            }
            if (!isExist) {
                textList.add(SubtitleItemData(-1f, -1f, getS(R.string.subtitle_vip_tips)))
            }
        }
        var offsetY = 0f
        textList.forEachIndexed { index, data ->
            val textWidth = width - (mRightBtnImg.width + BTN_PADDING * 2) - ValueOf.Subtitle.PADDING_WIDTH * 2
            // Each line is cut with an ellipsis to fit one line of textWidth before the
            // StaticLayout is built at that width.
            val displayText = TextUtils.ellipsize(data.text, mTextPaint, textWidth.toFloat(), TextUtils.TruncateAt.END).toString()
            val staticLayout = StaticLayout(displayText, mTextPaint, textWidth, Layout.Alignment.ALIGN_CENTER, 1f, 1f, true)
            val height = staticLayout.height
            // Running total including this line: heights 40 and 40 with 12 px spacing give offsetY
            // 52, then 104.
            offsetY += (height + TEXT_SPACE_HEIGHT)
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("index text $index offsetY $offsetY $height")
            val wrap = SubtitleItemWrap(data = data,
                    staticLayout = staticLayout,
                    offsetY = offsetY,
                    textHeight = staticLayout.getTextTotalHeight())
            mDataSet.add(wrap)
        }
        mCurrIndex = mCurrIndex.coerceAtMost(mDataSet.size - 1).coerceAtLeast(0)
    }

    fun getTextHeight(): Int {
        return mDataSet[0].textHeight
    }

    private fun reloadButton() {
        val drawableId = when (mButtonType) {
            1 -> {
                R.drawable.icon_subtitle_play
            }
            2 -> {
                R.drawable.icon_subtitle_edit
            }
            else -> {
                0
            }
        }
        mRightBtnImg = LhBitmapManager.getBitmap(context!!, drawableId, BTN_WIDTH, BTN_HEIGHT)
        val leftBtn = (width - mRightBtnImg.width).toFloat() - ViewUtils.dip2px(10f)
        val rightBtn = width.toFloat()
        mBtnRectF.set(leftBtn, 0f, rightBtn, mRightBtnImg.height.toFloat())
    }

    /**
     * Does not set mCurrIndex itself: it starts a 200 ms scroll to mStartOffsetY minus the item's
     * offsetY and lets the animation end assign the index. With anchor 412 and offsetY 104, the
     * target is 308. index must be in range.
     */
    fun setCurrIndex(index: Int, isFromUser: Boolean = false) {
        if (mDataSet.isEmpty()) {
            return
        }
        val offsetY = mDataSet[index].offsetY
        val scrollY = -(offsetY - mStartOffsetY)
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("scrollIndex $index  curr $mCurrIndex transY $mTranslateY to $scrollY")
        startScroll(mTranslateY, scrollY, 200L, isFromUser)
    }

    /**
     * Picks the first item whose start and end times include time, so a time on a shared boundary
     * goes to the earlier item; with no match, mCurrIndex keeps its value.
     */
    fun setCurrTime(time: Long) {
        for (index in 0 until mDataSet.size) {
            val data = mDataSet[index].data
            val startTimeMs = data.startTimeMs
            val endTimeMs = data.endTimeMs
            if (startTimeMs <= time && endTimeMs >= time) {
                mCurrIndex = index
                break
            }
        }

        if (mDataSet.isEmpty()) {
            return
        }
        val offsetY = mDataSet[mCurrIndex].offsetY
        val scrollY = -(offsetY - mStartOffsetY)
        JalvetecLogger.t(TAG)
        JalvetecLogger.d("setCurrTime time $time curr $mCurrIndex ty = $mTranslateY offset $scrollY")
        // While any scroll is animating, this call changes mCurrIndex and so the highlight, but it
        // starts no new scroll.
        val isRunning = mScrollAnimator?.isRunning ?: false
        if (mTranslateY != scrollY && !isRunning) {
            startScroll(mTranslateY, scrollY, 300L, false)
        }
    }

    /**
     * The highlight and button are drawn only while no scroll animates. Before any animator exists
     * the == false test also fails, so neither appears. The loop advances offsetY in content
     * coordinates.
     */
    private fun drawSubtitle(canvas: Canvas?) {
        val t = canvas
        if (t == null) {
            return
        }
        t.drawColor(Color.WHITE)
        offsetY = 0
        mCanvasMatrix.setTranslate(0f, mTranslateY)
        t.concat(mCanvasMatrix)
        val left = (mRightBtnImg.width + BTN_PADDING).toFloat()
        for (index in 0 until mDataSet.size) {
            var isFocused = false
            if (index == mCurrIndex) {
                mTextPaint.color = TEXT_CURR_COLOR
                isFocused = true
            } else {
                mTextPaint.color = TEXT_NORMAL_COLOR
            }

            if (mDataSet[index].data.isVipTips) {
                mTextPaint.color = TEXT_VIP_COLOR
                isFocused = false
            }

            val staticLayout = mDataSet[index].staticLayout
            val textHeight = staticLayout.getTextTotalHeight()
            if (isFocused) {
                mHighLineRectF = RectF(0f, offsetY.toFloat() - HIGHTLINE_PADDING, width.toFloat(), (offsetY + textHeight + HIGHTLINE_PADDING).toFloat())
            }

            if (mScrollAnimator?.isRunning == false) {
                if (isFocused) {
                    if (misDrawHighLightBg) {
                        t.drawRect(mHighLineRectF, mBgPaint)
                    }
                    if (mIsDrawBtn) {
                        val btnLeft = (width - mRightBtnImg.width).toFloat() - ViewUtils.dip2px(10f)
                        val btnTop = mHighLineRectF.top + (mHighLineRectF.height() - mRightBtnImg.height) / 2
                        mBtnMatrix.setTranslate(btnLeft, btnTop)
                        t.drawBitmap(mRightBtnImg, mBtnMatrix, null)
                    }
                }
            }
            t.save()
            t.translate(left, offsetY.toFloat())
            offsetY += (textHeight + TEXT_SPACE_HEIGHT)
            staticLayout.draw(t)
            t.restore()
        }
        return
    }

    /**
     * Inverts the scroll: the distance from the anchor equals the offsetY of the line shown as
     * current, and a distance between two offsets goes to the nearer one by midpoint. With offsets
     * 52, 104 and 156, a distance of 90 passes midpoint 78 and gives 1, 60 gives 0, and anything
     * past 156 gives the last index.
     */
    private fun getIndexFromOffset(offsetY: Float): Int {
        var scrollY = offsetY - mStartOffsetY
        scrollY = abs(scrollY)
        (0 until mDataSet.size).forEach {
            val curr = mDataSet[it]
            if (scrollY <= curr.offsetY) {
                return it
            }
            val next = if (it + 1 < mDataSet.size) mDataSet[it + 1] else return mDataSet.size - 1
            if (scrollY >= curr.offsetY && scrollY < next.offsetY) {
                val middleY = (curr.offsetY + next.offsetY) / 2
                JalvetecLogger.t(TAG)
                JalvetecLogger.d("middleY $middleY")
                return if (scrollY >= middleY) it + 1 else it
            }
        }
        return 0
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width
        val h = height
        if (w == 0 || h == 0) {
            return
        }
        drawSubtitle(canvas)
    }

    /**
     * Always returns true so the view receives the whole gesture. An ACTION_UP the detector does
     * not consume, such as the end of a drag, scrolls back to mCurrIndex so the list rests on a
     * line.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        /* 手势事件未处理时，抬起手指则回到当前字幕 */
        if (!mGestureDetector.onTouchEvent(event)) {
            // 处理滑动完字幕回归的逻辑
            if (event.action == MotionEvent.ACTION_UP) {
                setCurrIndex(mCurrIndex)
            }
        }
        return true
    }

    fun getHightLineBounds(): RectF {
        return RectF(mHighLineRectF)
    }

    fun release() {

    }

    /**
     * 将手势事件的处理，转移到SimpleOnGestureListener类中
     */
    private inner class GestureListener : GestureDetector.SimpleOnGestureListener() {
        /**
         * 滑动事件
         */
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent?, distanceX: Float, distanceY: Float): Boolean {
            if (mDataSet.isEmpty()) {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
            // distanceY is positive when the finger moves up, so subtracting it makes the content
            // follow the finger.
            val scrollY = mTranslateY - distanceY
            val lastItem = mDataSet.last()
            // A move that would leave the range from the anchor minus the last offsetY up to the
            // anchor is ignored, not clamped; with anchor 412 and last offsetY 156, the range is
            // 256 to 412.
            val maxOffsetY = mStartOffsetY
            if (scrollY > maxOffsetY) {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
            val minOffsetY = -(lastItem.offsetY - mStartOffsetY)
            if (scrollY < minOffsetY) {
                return super.onScroll(e1, e2, distanceX, distanceY)
            }
            mTranslateY = scrollY
            mCurrIndex = getIndexFromOffset(mTranslateY)
            JalvetecLogger.t(TAG)
            JalvetecLogger.d("onScroll $mTranslateY")
            notifyTimeChange(true)
            notifyIndexChange(true)
            invalidate()
            return true
        }

        /**
         * 按下时事件  不能有返回false，如果是false，则下面的SingleTapUp会触发不了
         */
        override fun onDown(event: MotionEvent): Boolean {
            // cancel keeps the listeners, so the interrupted animation's onAnimationEnd still sets
            // mCurrIndex from the partial offset and notifies with its own isFromUser.
            mScrollAnimator?.cancel()
            return true
        }

        /**
         * like 「android:onClick」 当手指触摸松开时
         */
        override fun onSingleTapUp(event: MotionEvent): Boolean {
            if (mDataSet.isEmpty()) {
                return false
            }
            var relatOffsetY = event.y - mTranslateY
            var currClickIndex = 0
            for (i in 0 until mDataSet.size) {
                val curr = mDataSet[i]
                if (relatOffsetY <= curr.offsetY) {
                    // 纵坐标落在curr范围内，点击第一个item
                    currClickIndex = 0
                    break
                }
                val next = if (i + 1 < mDataSet.size) mDataSet[i + 1] else {
                    // 纵坐标超出最后一项，点击最后一个item
                    currClickIndex = mDataSet.size - 1
                    break
                }
                if (relatOffsetY >= curr.offsetY && relatOffsetY < next.offsetY) {
                    val middleY = (curr.offsetY + next.offsetY) / 2
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("middleY $middleY")
                    // 纵坐标落在curr和next中间，判断更靠近哪个
                    val index = if (relatOffsetY >= middleY) i + 1 else i
                    currClickIndex = if (index + 1 < mDataSet.size) i + 1 else index
                    break
                }
            }

            JalvetecLogger.t(TAG)
            JalvetecLogger.d("点击$currClickIndex")
            if (isVIPItem(currClickIndex)) {
                mVIPClickCallback?.invoke()
            } else {
                // The button zone starts 30 dp left of the image, wider than the 10 dp margin used
                // to draw it.
                val leftBtn = (width - mRightBtnImg.width).toFloat() - ViewUtils.dip2px(30f)
                val isTouchBtn = leftBtn <= event.x
                // The edit callback fires for every non-VIP tap, before any selection change; the
                // plain click callback fires only when the tapped line is already current.
                mSubtitleClickCallbackFromEdit?.invoke(currClickIndex, isTouchBtn)
                if (currClickIndex != mCurrIndex) {
                    mCurrIndex = currClickIndex
                    setCurrIndex(mCurrIndex, true)
                } else {
                    mSubtitleClickCallback?.invoke(currClickIndex, isTouchBtn)
                }
            }
            // Returning false lets the ACTION_UP branch in onTouchEvent run after a tap too, which
            // starts another scroll to mCurrIndex.
            return false
        }
    }
}
