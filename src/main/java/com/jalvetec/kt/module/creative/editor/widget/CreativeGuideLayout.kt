/*
 * A full-screen ConstraintLayout overlay that walks the user through guide steps. Each step is
 * described by a GuideElement carrying step, stepStep, rectF, bgColor and penetrate. showGuideStep
 * stores that element and shows only the views for the current step and sub-step. It also moves
 * the cutout, tips and animation views relative to rectF, then invalidates. onDraw uses the stored
 * element to paint a dimmed layer with a rounded hole over rectF. onTouchEvent decides from the
 * same element whether a tap passes through to the app or is reported to the listener.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.kt.module.creative.editor.control.GuideElement
import com.jalvetec.kt.module.creative.editor.databinding.KtCreativeLayoutCreativeGuideBinding
import com.jalvetec.xlog.JalvetecLogger

/**
 * 创作引导页面
 */
class CreativeGuideLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    companion object {
        private const val TAG = "CreativeGuideLayout"

        /**
         * Values compared with GuideElement.step; each selects the matching gpStep1 to gpStep9
         * group.
         */
        const val CREATIVE_GUIDE_STEP_1 = 1
        const val CREATIVE_GUIDE_STEP_2 = 2
        const val CREATIVE_GUIDE_STEP_3 = 3
        const val CREATIVE_GUIDE_STEP_4 = 4
        const val CREATIVE_GUIDE_STEP_5 = 5
        const val CREATIVE_GUIDE_STEP_6 = 6
        const val CREATIVE_GUIDE_STEP_7 = 7
        const val CREATIVE_GUIDE_STEP_8 = 8
        const val CREATIVE_GUIDE_STEP_9 = 9

        /**
         * Sub-step 0 is the only one that shows a step group, the exit button and the cut-out
         * highlight; higher sub-steps drive the scroll or tap animations instead.
         */
        const val CREATIVE_GUIDE_STEP_STEP_FIRST = 0


        const val KEY_CREATIVE_GUIDE_STEP_1 = "KEY_CREATIVE_GUIDE_STEP_1"

        const val KEY_CREATIVE_GUIDE_STEP_2 = "KEY_CREATIVE_GUIDE_STEP_2"

        const val KEY_CREATIVE_GUIDE_STEP_3 = "KEY_CREATIVE_GUIDE_STEP_3"

        const val KEY_CREATIVE_GUIDE_STEP_4 = "KEY_CREATIVE_GUIDE_STEP_4"

        const val KEY_CREATIVE_GUIDE_STEP_5 = "KEY_CREATIVE_GUIDE_STEP_5"

        const val KEY_CREATIVE_GUIDE_STEP_6 = "KEY_CREATIVE_GUIDE_STEP_6"

        const val KEY_CREATIVE_GUIDE_STEP_7 = "KEY_CREATIVE_GUIDE_STEP_7"

        const val KEY_CREATIVE_GUIDE_STEP_8 = "KEY_CREATIVE_GUIDE_STEP_8"

        const val KEY_CREATIVE_GUIDE_STEP_9 = "KEY_CREATIVE_GUIDE_STEP_9"
    }

    /**
     * Inflated without a parent and attached by initView, which returns before adding it when no
     * AttributeSet is given.
     */
    private val binding: KtCreativeLayoutCreativeGuideBinding = KtCreativeLayoutCreativeGuideBinding.inflate(LayoutInflater.from(context))

    /**
     * Half the width of the step 3 tips; compared with the free space on each side of the target
     * centre to decide where the tips fit.
     */
    private val mStepTipsHalfWidth = getDpInt(96f)
    /**
     * Smallest gap kept between the step 3 tips and the screen edge, and also subtracted when
     * measuring that free space.
     */
    private val mTipsMinSpace = getDpInt(6f)
    private val mIndicatorWidth = getDpInt(34f)

    /**
     * Element currently shown; while null, onDraw paints nothing and a down event never changes
     * isIntercept.
     */
    private var mBean: GuideElement? = null
    private var mStep = CREATIVE_GUIDE_STEP_1

    /**
     * Shared fill paint; drawHighLight changes its color and xfermode on every draw and resets the
     * xfermode to null afterwards.
     */
    private val mPaint by lazy(CreativeGuideLayoutPaintFactory)
    private val mLinePaint by lazy(CreativeGuideLayoutLinePaintFactory)
    private val mDotPaint by lazy { Paint().apply { isAntiAlias = true;strokeWidth = getDp(1f);color = Color.BLACK;style = Paint.Style.FILL } }
    /**
     * The hole uses 8dp corners and the outline 12dp; the outline sits 4dp outside the hole, so 8
     * + 4 keeps the two curves concentric.
     */
    private val mRoundDp = getDp(8f)
    private val mRound2Dp = getDp(12f)
    /**
     * CLEAR sets the pixels under the hole shape to transparent, which punches the hole into the
     * background fill.
     */
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
    private val dashPadding = getDp(4f)
    private val circleRadius = getDp(12f)
    /**
     * Subtracted from the target centre to place the top-left corner of the tap animation.
     */
    private val clickTipsRadius = getDpInt(32f)
    private val statusBarHeight by lazy(CreativeGuideLayoutStatusBarHeightReader(context))

    /**
     * Receives (step, stepStep) when a non-penetrating target is tapped, or (-1, -1) from the exit
     * button.
     */
    private var onGuideStepStepListener: ((Int, Int) -> Unit)? = null

    init {
        initView(context, attrs, defStyleAttr)

    }

    /**
     * setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default. The context
     * must be an Activity, or the status bar cast throws.
     */
    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        attrs ?: return

        setWillNotDraw(false)
        addView(binding.root, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))

        binding.tvExit.round(8f, 0, 1f, Color.WHITE)
        binding.tvExit.setOnClickListener {
            onGuideStepStepListener?.invoke(-1, -1)
        }
        // The step 9 guidelines sit at the status bar height and 45dp below it, so that content
        // clears the bar.
        val guideLineBegin = ImmersionBar.getStatusBarHeight(context as Activity)
        binding.guideLineStep91.setGuidelineBegin(guideLineBegin)
        binding.guideLineStep92.setGuidelineBegin(guideLineBegin + getDpInt(45f))
        binding.pagRightView.setPath("assets://creative_guide_right_scroll.pag" )
        binding.pagLeftView.setPath("assets://creative_guide_left_scroll.pag")
        binding.pagRightView.setRepeatCount(0)
        binding.pagLeftView.setRepeatCount(0)
    }

    /**
     * Must be called for each new step; it replaces mBean, redraws the overlay, and moves or hides
     * every helper view according to step and stepStep.
     */
    fun showGuideStep(element: GuideElement) {
        if (visibility != View.VISIBLE) {
            visibility = View.VISIBLE
        }
        mBean = element
        mBean?.apply {
            // At most one group is visible at a time, and only on sub-step 0.
            binding.gpStep1.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_1 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep2.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_2 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep3.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_3 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep4.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_4 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep5.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_5 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep6.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_6 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep7.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_7 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep8.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_8 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.gpStep9.setVisibleOrInvisible(step == CREATIVE_GUIDE_STEP_9 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            binding.tvExit.setVisibleOrInvisible(stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
            // Redraws so onDraw paints the hole for the new rectF.
            invalidate()

            // The cutout is pinned to the parent's top-left with margins of the target centre
            // minus 20dp; a centre at (200, 300) with 20dp = 40px gives margins (160, 260).
            if (step == CREATIVE_GUIDE_STEP_3 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST) {
                binding.vStep3Cutout.run {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = ConstraintSet.PARENT_ID
                        leftToLeft = ConstraintSet.PARENT_ID
                        setMargins((rectF.centerX() - getDpInt(20f)).toInt(), (rectF.centerY() - getDpInt(20f)).toInt(), 0, 0)
                    }.also {
                        layoutParams = it
                    }
                }
                // When there is room on both sides, the XML constraints are kept. With room only
                // on the right, the tips are pinned to the left edge; with no room on the right,
                // they are pinned to the right edge. Example: width 1080 and centre x 50 give 1080
                // - 50 - 6 = 1024 on the right but 50 - 6 = 44 on the left, so the tips pin left.
                if (width - rectF.centerX() - mTipsMinSpace > mStepTipsHalfWidth) {
                    if (!(rectF.centerX() - mTipsMinSpace > mStepTipsHalfWidth)) {
                        binding.tvStep3Tips.run {
                            (layoutParams as ConstraintLayout.LayoutParams).apply {
                                leftToLeft = ConstraintSet.PARENT_ID
                                rightToRight = ConstraintSet.UNSET
                                setMargins(mTipsMinSpace, 0, 0, 0)
                            }.also {
                                layoutParams = it
                            }
                        }
                    }
                } else {
                    binding.tvStep3Tips.run {
                        (layoutParams as ConstraintLayout.LayoutParams).apply {
                            leftToLeft = ConstraintSet.UNSET
                            rightToRight = ConstraintSet.PARENT_ID
                            setMargins(0, 0, mTipsMinSpace, 0)
                        }.also {
                            layoutParams = it
                        }
                    }
                }
            } else if (step == CREATIVE_GUIDE_STEP_4 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST) {
                binding.vStep4Cutout.run {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        topToTop = ConstraintSet.PARENT_ID
                        leftToLeft = ConstraintSet.PARENT_ID
                        setMargins((rectF.centerX() - getDpInt(28f)).toInt(), (rectF.centerY() - getDpInt(28f)).toInt(), 0, 0)
                    }.also {
                        layoutParams = it
                    }
                }
            }

            // Both scroll animations are stopped first, so that at most one is restarted below.
            if (binding.pagRightView.visibility == View.VISIBLE) {
                binding.pagRightView.stop()
                binding.pagRightView.setVisibility(GONE)
            }
            if (binding.pagLeftView.visibility == View.VISIBLE) {
                binding.pagLeftView.stop()
                binding.pagLeftView.setVisibility(GONE)
            }
            // On sub-step 0, the highlight drawn by onDraw marks the target, so the tap animation
            // is paused and hidden.
            if (stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST) {
                binding.lottie.pauseAnimation()
                binding.lottie.setVisible(View.GONE)
            } else if (step == CREATIVE_GUIDE_STEP_2) {
                when (stepStep) {
                    CREATIVE_GUIDE_STEP_STEP_FIRST + 1 -> {
                        binding.pagRightView.run {
                            (layoutParams as ConstraintLayout.LayoutParams).apply {
                                setMargins(rectF.left.toInt() - getDpInt(2f), (rectF.centerY() - getDpInt(12f)).toInt(), 0, 0)
                            }.also {
                                layoutParams = it
                            }
                        }
                        binding.pagLeftView.stop()
                        binding.pagLeftView.setVisibility(GONE)
                        binding.pagRightView.play()
                        binding.pagRightView.setVisibility(VISIBLE)
                    }
                    CREATIVE_GUIDE_STEP_STEP_FIRST + 2 -> {
                        binding.pagLeftView.run {
                            (layoutParams as ConstraintLayout.LayoutParams).apply {
                                setMargins(rectF.right.toInt() - getDpInt(120f) + getDpInt(2f), (rectF.centerY() - getDp(12f)).toInt(), 0, 0)
                            }.also {
                                layoutParams = it
                            }
                        }
                        binding.pagRightView.stop()
                        binding.pagRightView.setVisibility(GONE)
                        binding.pagLeftView.play()
                        binding.pagLeftView.setVisibility(VISIBLE)
                    }
                    else -> {
                        binding.pagLeftView.stop()
                        binding.pagLeftView.setVisibility(GONE)
                        binding.pagRightView.stop()
                        binding.pagRightView.setVisibility(GONE)

                    }
                }
            } else {
                // Only step 3 sub-step 1 lowers the tap animation by 25dp.
                val extraY = if (step == CREATIVE_GUIDE_STEP_3 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST + 1) {
                    getDpInt(25f)
                } else {
                    0
                }
                // Every other step with a non-zero sub-step shows the looping tap animation,
                // offset from the target centre by 32dp up and left.
                binding.lottie.playAnimation()
                binding.lottie.setVisible(View.VISIBLE)

                binding.lottie.run {
                    (layoutParams as ConstraintLayout.LayoutParams).apply {
                        setMargins((rectF.centerX() - clickTipsRadius).toInt(), (rectF.centerY() - clickTipsRadius + extraY).toInt(), 0, 0)
                    }.also {
                        layoutParams = it
                    }
                }
            }

        }
    }

    /**
     * Passing null removes the listener, so taps and the exit button then report nothing.
     */
    fun setOnDismissGuideStepListener(listener: ((Int, Int) -> Unit)?) {
        this.onGuideStepStepListener = listener
    }

    /**
     * Nothing is drawn until showGuideStep has supplied an element.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        mBean?.let { drawHighLight(canvas, it) }
    }

    /**
     * 是否触发
     */
    private var isTouch = false
    /**
     * 是否拦截当前事件
     */
    private var isIntercept = false

    private var downX = 0F
    private var downY = 0F

    /**
     * A disabled view returns false, so touches fall through to the views below.
     */
    override fun onTouchEvent(ev: MotionEvent): Boolean {
        if (!isEnabled) {
            return false
        }
        val x = ev.x
        val y = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                isTouch = true
                downX = x
                downY = y
                invalidate()
                val bean = mBean
                if (bean != null) {
                    // isIntercept is true only when the press lands inside the target rectangle.
                    isIntercept = bean.rectF.contains(x, y)
                }
                if (bean != null && isIntercept) {
                    JalvetecLogger.d(TAG, "penetrate = ${bean.penetrate}")
                    // A target without penetrate is handled here: the tap is reported to the
                    // listener and the gesture is consumed instead of passed on.
                    if (!bean.penetrate) {
                        isIntercept = false
                    }

                    if (!bean.penetrate) {
                        onGuideStepStepListener?.invoke(bean.step, bean.stepStep)
                    }
                }
                // Returning false lets the down event, and so the gesture, reach the views
                // underneath. That happens only for a press inside a penetrating target. A press
                // outside the target, or inside a non-penetrating one, is consumed.
                return !isIntercept
            }

            MotionEvent.ACTION_UP -> {
                // The reset matters because a down event with a null element leaves isIntercept at
                // its last value.
                isIntercept = false
            }

            else -> {}
        }
        return super.onTouchEvent(ev)
    }


    /**
     * On sub-step 0, the fill and hole are drawn into an offscreen layer so that CLEAR erases only
     * this overlay's fill. restoreToCount then composites the layer, and the outline is drawn
     * after it so it is not cleared. Other sub-steps fill the whole view with bgColor and leave no
     * hole.
     */
    private fun drawHighLight(canvas: Canvas, bean: GuideElement) {
        if (bean.stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST) {
// 保存当前状态
            val saveLayer = canvas.saveLayer(0f, 0f, width.toFloat(), height.toFloat(), null)
            mPaint.color = bean.bgColor
            canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), mPaint)
            // 设置画笔混合模式
            mPaint.xfermode = xfermode

            // 设置镂空的矩形区域
            val rectF = bean.rectF
            canvas.drawRoundRect(rectF, mRoundDp, mRoundDp, mPaint)
            mPaint.xfermode = null
// 恢复之前保存的状态
            canvas.restoreToCount(saveLayer)
            // The outline extends dashPadding (4dp) past every side of the hole.
            canvas.drawRoundRect(
                bean.rectF.left - dashPadding,
                bean.rectF.top - dashPadding,
                bean.rectF.right + dashPadding,
                bean.rectF.bottom + dashPadding,
                mRound2Dp, mRound2Dp,
                mLinePaint
            )
        } else {
            canvas.drawColor(bean.bgColor)

            JalvetecLogger.d(TAG, "x >> ${canvas.width - bean.rectF.left}  y >> ${canvas.height - bean.rectF.top}")
        }
    }
}
