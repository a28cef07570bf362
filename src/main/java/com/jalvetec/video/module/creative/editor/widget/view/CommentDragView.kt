/*
 * Shows a comment as a translucent rounded card that the user can drag, split into pages of at
 * most four lines with previous and next buttons, plus a small handle image that takes the card's
 * place when it is flung to an edge. Dragging the card moves it by calling layout() directly, so
 * the position has to be copied back into its ConstraintLayout params (as resumeDragView and
 * toggleData do) before any later layout pass puts it back at its constrained spot. When the card
 * is released at the left or right edge, it slides out and the handle appears. The handle can be
 * dragged vertically, and tapping it brings the card back with a slide-in animation. Both touch
 * handlers share the mStartY, mDownX and mDownY fields, which works because a gesture only goes to
 * one of the two views.
 */
package com.jalvetec.video.module.creative.editor.widget.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.ViewConfiguration
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.core.utils.ext.getPagerContentList
import com.jalvetec.video.module.creative.editor.R
import kotlin.math.sqrt

/**
 * @property mPreviousBtn TextView?
 * @property mNextBtn TextView?
 * @property mTotalPagerCount Int
 * @property mCurrentIndex Int
 * @property mCommentText TextView?
 * @property mDragViewWidth Float
 * @property mDatas ArrayList<String>
 * @property mDragView View?
 * @property mMoveVectorY Float
 * @property mMoveVectorX Float
 * @property mStartY Float
 * @property mStartX Float
 * @property mCurrentY Float
 * @property mCurrentX Float
 * @property mDownY Float
 * @property mDownX Float
 */
class CommentDragView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    /**
     * 上一个评论元素
     */
    private var mPreviousBtn: TextView? = null
    /**
     * 下一个评论元素
     */
    private var mNextBtn: TextView? = null

    /**
     * 评论元素总个数
     */
    private var mTotalPagerCount = 0

    /**
     * 当前索引
     */
    private var mCurrentIndex = 0


    /**
     * 评论文案
     */
    private var mCommentText: TextView? = null

    /**
     * 拖拽view 的宽度
     */
    private var mDragViewWidth = 0f

    /**
     * 分割出来的数据信息
     */
    private var mDatas: ArrayList<String> = arrayListOf()


    /**
     * 拖拽view
     */
    private var mDragView: View? = null

    /**
     * 展开收起按钮
     */
    private var mHideAndExpand: ImageView? = null

    /**
     * 最大显示行数
     */
    private val mMaxLine = 4
    /**
     * Y轴偏移量
     */
    private var mMoveVectorY = 0f
    /**
     * X轴偏移量
     */
    private var mMoveVectorX = 0f
    /**
     * 开始滑动的Y 点
     */
    private var mStartY = 0f
    /**
     * 开始滑动的X坐标点
     */
    private var mStartX = 0f

    /**
     * Latest raw Y seen in ACTION_MOVE. It becomes the next mStartY once a move is applied.
     */
    private var mCurrentY = 0f

    private var mCurrentX = 0f

    /**
     * Raw point of ACTION_DOWN. The handle's UP measures total travel from here to tell a tap from
     * a drag.
     */
    private var mDownY = 0f

    private var mDownX = 0f

    /**
     * True when the view is at least as wide as it is tall. It is fixed by the first global layout
     * and chooses between the 365dp card and the full-width card.
     */
    private var mIsHorizontal = false

    //控制栏可滚动的最大范围
    private var mControlViewScrollHeightMaxLimit = 0
    //控制栏可滚动的最小范围
    private var mControlViewScrollHeightMinLimit = 0

    /**
     * Threshold in raw pixels. The start point is not advanced while a move stays below it, so
     * small moves add up until together they pass it.
     */
    private val mDefaultMinMoveValue = 0.2f

    /**
     * Duration in milliseconds of both the slide-in and the slide-out.
     */
    private val mAnimationDuration = 250L

    init {
        init()
        // Runs once after the first layout, because the limits and the orientation need a measured
        // size. The listener removes itself at the end so later layouts keep the user's position.
        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                mIsHorizontal = measuredWidth >= measuredHeight
                mControlViewScrollHeightMinLimit = 40f.getDpInt()
                // The handle is 48dp tall, so this bound keeps its bottom edge inside the view.
                mControlViewScrollHeightMaxLimit = measuredHeight - 48f.getDpInt()
                mDragView?.let {
                    it.layoutParams = (it.layoutParams as LayoutParams).apply {
                        leftToLeft = 0
                        topToTop = 0
                        topMargin = 40f.getDpInt()
                        // Wide layouts use a fixed-width card anchored left. Tall layouts stretch
                        // the card between both parent edges, with width 0 and 16dp margins on
                        // each side.
                        if (mIsHorizontal){
                            width = 365f.getDpInt()
                        }else{
                            rightToRight = LayoutParams.PARENT_ID
                            width = 0
                            leftMargin = 16f.getDpInt()
                            rightMargin = 16f.getDpInt()
                        }
                        height = LayoutParams.WRAP_CONTENT
                    }
                }
                postInvalidate()
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

    private fun init() {
        // The inflated layout must contain the drag container, previous_pager, next_pager and
        // comment_text, since every later lookup goes by those ids.
        View.inflate(context, R.layout.illustrate_module_comment_contains_layout, this)
        mDragView = findViewById(R.id.illustrate_module_comment_drag_contains)
        mDragView?.apply {
            layoutParams = (this.layoutParams as LayoutParams).apply {
                leftToLeft = 0
                topToTop = 0
                topMargin = 40f.getDpInt()
                width = LayoutParams.MATCH_PARENT
                height = LayoutParams.WRAP_CONTENT
            }
        }
        // The handle is built in code and given an id so that ConstraintLayout params and onClick
        // can address it. It starts hidden and sits where the card's top edge starts.
        mHideAndExpand = ImageView(context).apply {
            id = R.id.illustrate_module_comment_hide_expand_btn
            scaleType = ImageView.ScaleType.CENTER
        }
        addView(mHideAndExpand)
        mHideAndExpand?.apply {
            layoutParams = (this.layoutParams as LayoutParams).apply {
                width = 36f.getDpInt()
                height = 48f.getDpInt()
                leftToLeft = 0
                topToTop = 0
                topMargin = 40f.getDpInt()
            }
        }
        mHideAndExpand?.apply {
            setImageResource(R.drawable.illustrate_module_comment_contral_icon)
            setVisible(false)
            // Only a touch listener is attached. Vertical drags and taps on the handle are both
            // handled in handlControlViewTouchEvent.
            setOnTouchListener { _, event -> handlControlViewTouchEvent(event) }
        }
        mPreviousBtn = findViewById(R.id.previous_pager)
        mNextBtn = findViewById(R.id.next_pager)
        mCommentText = findViewById(R.id.comment_text)
        mDragView?.apply {
            // Rounded 8dp-style background in translucent black. The card takes every touch on
            // itself through handlDragViewTouchEvent.
            round(8f, Color.parseColor("#B3000000"))
            setOnTouchListener { _, event -> handlDragViewTouchEvent(event) }
        }
        initListeners()
    }

    private fun initListeners() {
        mPreviousBtn?.setOnClickListener(this)
        mNextBtn?.setOnClickListener(this)
    }

    private fun handlControlViewTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartY = event.rawY
                mDownX = event.rawX
                mDownY = event.rawY
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                mCurrentY = event.rawY
                // Moves under the threshold return without updating mStartY, so they add up, for
                // example 0.1 + 0.15 = 0.25 px, which is then applied as a single step.
                if (Math.abs(mCurrentY - mStartY) < mDefaultMinMoveValue) {
                    return true
                }
                val offseValue = mCurrentY - mStartY
                // The float offset is truncated toward zero when converted to Int, so a 0.9 px
                // step moves the handle by 0 px.
                updateControlViewTopMargin(offseValue.toInt())
                this.mStartY = mCurrentY
                return true
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mStartY = 0f
                // 表示没有滑动，属于点击事件，弹出按钮
                val moveDistence =
                    sqrt(Math.abs(event.rawY - mDownY) * Math.abs(event.rawY - mDownY) + Math.abs(event.rawX - mDownX) * Math.abs(event.rawX - mDownX))
                // Total travel within the system touch slop from the down point is treated as a tap
                // and brings the card back.
                if (moveDistence <= ViewConfiguration.get(context).scaledTouchSlop) {
                    resumeDragView()
                    mHideAndExpand?.setVisible(false)
                    return true
                }
            }
        }
        // Moves and non-tap releases return false. Only DOWN, moves and taps report the event as
        // consumed.
        return false
    }

    private fun updateControlViewTopMargin(offsetValue: Int) {
        mHideAndExpand?.apply {
            layoutParams = (this.layoutParams as LayoutParams).apply {
                // Clamps the new margin into [min, max]. For example, with min 40 and max 600, a
                // margin of 100 plus an offset of -80 becomes 40, and 590 plus 30 becomes 600.
                topMargin =
                    if (topMargin + offsetValue > mControlViewScrollHeightMaxLimit)
                        mControlViewScrollHeightMaxLimit
                    else if (topMargin + offsetValue < mControlViewScrollHeightMinLimit)
                        mControlViewScrollHeightMinLimit
                    else
                        topMargin + offsetValue
            }
        }
    }

    private fun handlDragViewTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                mStartY = event.rawY
                mStartX = event.rawX
                mDownY = event.rawY
                mDownX = event.rawX
            }
            MotionEvent.ACTION_MOVE -> {
                mCurrentY = event.rawY
                mCurrentX = event.rawX
                // Offsets are measured since the last applied move, not since DOWN, so each MOVE
                // shifts the card by only the newest step.
                mMoveVectorY = mCurrentY - mStartY
                mMoveVectorX = mCurrentX - mStartX
                // 移动的距离小于默认值，不执行滑动相应事件
                if (Math.abs(mMoveVectorY) < mDefaultMinMoveValue &&
                    Math.abs(mMoveVectorX) < mDefaultMinMoveValue
                ) {
                    return true
                }
                updateLayout(mMoveVectorX.toInt(), mMoveVectorY.toInt())
                mStartY = mCurrentY
                mStartX = mCurrentX
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                mDragView?.apply {
                    // Because updateLayout clamps to exactly 0 or to parentWidth - width, an edge
                    // is reached only when the card is pressed fully against it.
                    if (left == 0 || right == this@CommentDragView.measuredWidth) {
                        // The view is hidden once the exit animation ends; the handle takes its
                        // place at the left edge.
                        performAnimation(false)
                        // Here animation is the card's current View animation. It is null when
                        // performAnimation returned early with no width, and in that case the card
                        // is hidden at once instead of by the animation listener.
                        if (animation == null) setVisible(false)
                        mHideAndExpand?.setVisible(true)
                    }
                }
            }
        }
        // Every action is consumed, so the card keeps receiving the whole gesture after DOWN.
        return true
    }

    private fun updateLayout(offsetX: Int, offsetY: Int) {
        mDragView?.apply {
            val parentWidth = this@CommentDragView.measuredWidth
            val parentHeight = this@CommentDragView.measuredHeight
            var left = this.left + offsetX
            var top = this.top + offsetY
            // Top is clamped into [0, parentHeight - height] and left into [0, parentWidth -
            // width]; the view is laid out from the clamped left and top at its measured size.
            if (top < 0) {
                top = 0
            }
            // For example, with a parent 1000 tall, a card 300 tall and a proposed top of 750, the
            // top is clamped to 700 so the bottom stays at 1000.
            if (top > parentHeight - measuredHeight) {
                top = parentHeight - measuredHeight
            }
            if (left < 0) {
                left = 0
            }
            if (left > parentWidth - measuredWidth) {
                left = parentWidth - measuredWidth
            }
            // The bounds are set directly and no params change, so the next requestLayout would
            // undo this until the position is saved into the margins.
            this.layout(left, top, left + measuredWidth, top + measuredHeight)
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.previous_pager -> {
                // Going back from page 0 hides the button and keeps the index at 0 instead of
                // showing page -1.
                mCurrentIndex -= 1
                if (mCurrentIndex < 0) {
                    mPreviousBtn?.setVisible(false)
                    mCurrentIndex = 0
                    return
                }
                toggleData(mCurrentIndex)
            }
            R.id.next_pager -> {
                mCurrentIndex += 1
                // Going past the last page hides next and steps the index back, so mCurrentIndex
                // stays within [0, mTotalPagerCount - 1].
                if (mCurrentIndex >= mTotalPagerCount) {
                    mNextBtn?.setVisible(false)
                    mCurrentIndex -= 1
                    return
                }
                toggleData(mCurrentIndex)
            }
            R.id.illustrate_module_comment_hide_expand_btn -> {
                // A click carrying the handle's id gives the same result as a tap in the touch
                // handler: the card comes back and the handle goes away.
                resumeDragView()
                mHideAndExpand?.setVisible(false)
            }
        }
    }

    /**
     * 还原 dragView 位置
     */
    private fun resumeDragView() {
        mDragView?.apply dragView@{
            setVisible(true)
            layoutParams = (layoutParams as LayoutParams).apply {
                topToTop = 0
                // Turns the card's current laid-out top into its margin, so the restored card
                // reappears at the height where it was left.
                topMargin = this@dragView.top
                if (mIsHorizontal){
                    width = 365f.getDpInt()
                    // A card that left from the left edge is re-anchored left. Otherwise it is
                    // anchored right, with a 16dp inset in either case.
                    if (this@dragView.left == 0) {
                        leftToLeft = 0
                        rightToRight = LayoutParams.UNSET
                        leftMargin = 16f.getDpInt()
                    } else {
                        rightToRight = 0
                        leftToLeft = LayoutParams.UNSET
                        rightMargin = 16f.getDpInt()
                    }
                }else{
                    leftMargin = 16f.getDpInt()
                    leftToLeft = 0
                    rightToRight = 0
                    rightMargin = 16f.getDpInt()
                    width = 0
                }

            }
            performAnimation()
        }
    }

    private fun performAnimation(isEnter: Boolean = true) {
        // The width is read from the first measure that gives a non-zero value and is then cached,
        // so a later change in the card's width is not picked up.
        if (mDragViewWidth == 0f) {
            mDragViewWidth = mDragView?.measuredWidth?.toFloat() ?: 0f
        }
        if (mDragViewWidth == 0f) {
            return
        }
        mDragView?.apply {
            val animation = if (isEnter) {
                // The slide-in starts one card width to the left of the final position. The
                // slide-out moves the card one width to the left, whichever edge it was released
                // at.
                TranslateAnimation(-mDragViewWidth, 0f, 0f, 0f)
            } else {
                TranslateAnimation(0f, -mDragViewWidth, 0f, 0f)
            }
            animation.duration = mAnimationDuration
            // With fillAfter false the card would spring back when the slide-out ends, so the
            // listener hides it at that moment.
            animation.fillAfter = false
            if (!isEnter) {
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(a: Animation?) {}
                    override fun onAnimationRepeat(a: Animation?) {}
                    override fun onAnimationEnd(a: Animation?) {
                        mDragView?.setVisible(false)
                    }
                })
            }
            startAnimation(animation)
        }
    }


    /**
     * 设置评论数据
     * @param commentStr String
     */
    fun setData(commentStr: String) {
        // The whole view is shown even when commentStr is empty. In that case the pages and text
        // from the previous call stay in place.
        setVisible(true)
        if (commentStr.isEmpty()) return
        mCommentText?.let {
            // Pages are cut using the text view's paint and its current measured width, so the
            // split depends on that view having been measured already.
            mDatas = getPagerContentList(commentStr, it.paint, it.measuredWidth, maxPagerLine = mMaxLine)
            mTotalPagerCount = mDatas.size
            mCurrentIndex = 0
            this.toggleData()
        }
    }

    /**
     * 展示、切换数据
     * @param index Int
     */
    private fun toggleData(index: Int = 0) {
        // With a single page, index 0 also equals mTotalPagerCount - 1. The first branch wins and
        // hides both buttons, because next is shown only when there is more than one page.
        when (index) {
            0 -> {
                mPreviousBtn?.setVisible(false)
                mNextBtn?.setVisible(mTotalPagerCount > 1)
            }
            mTotalPagerCount - 1 -> {
                mPreviousBtn?.setVisible(true)
                mNextBtn?.setVisible(false)
            }
            else -> {
                mPreviousBtn?.setVisible(true)
                mNextBtn?.setVisible(true)
            }
        }
        mDragView?.apply {
            val params = layoutParams as LayoutParams
            // Saves a position set by dragging into the margins, so the layout pass started by the
            // new text keeps the card where the user left it. rightMargin holds the gap to the
            // parent's right edge.
            if (params.topMargin != top || params.leftMargin != left) {
                params.leftMargin = left
                params.topMargin = top
                params.rightMargin = this@CommentDragView.measuredWidth - right
            }
            layoutParams = params
        }
        mCommentText?.apply {
            // index must be a valid page index. onClick and setData keep it within [0, mDatas.size
            // - 1].
            text = mDatas[index]
        }
    }
}
