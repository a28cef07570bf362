/*
 * Runs a step-by-step on-screen guide over an editor view tree. Callers first register a
 * GuideViewInfoBean for each step and sub-step (stepStep) through addGuideInfo, and all of them
 * are held in one shared SparseArray. nextStepCreativeGuide reads the entry for a step and finds
 * its target view by id, by RecyclerView child position or by TextView text. It then builds a
 * GuideElement holding the view's screen rect, a background colour, a click-through flag and a
 * delay. getNextStep advances the step/sub-step pair, and an entry must be registered before it is
 * requested.
 */
package com.jalvetec.kt.module.creative.editor.control

import android.graphics.RectF
import android.util.SparseArray
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.xlog.JalvetecLogger

class CreativeGuideController private constructor() {

    companion object {
        /**
         * All callers share one lazily created instance, built under a lock, so beans registered
         * by one caller are visible to every other.
         */
        val instance: CreativeGuideController by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
            CreativeGuideController()
        }

        /**
         * These delays are paired with each element by nextStepCreativeGuide through
         * getCreativeGuideDelayTime.
         */
        private const val GUIDE_DELAY_TIME_LONG = 600L
        private const val GUIDE_DELAY_TIME_SHORT = 150L
        private const val GUIDE_DELAY_TIME_LONGER = 900L
        private const val GUIDE_DELAY_TIME_LONGEST = 1100L
        private const val TAG = "CreativeGuideController"

        const val KEY_CREATIVE_GUIDE_STEP = "KEY_CREATIVE_GUIDE_STEP"
        const val KEY_CREATIVE_GUIDE_STEP_STEP = "KEY_CREATIVE_GUIDE_STEP_STEP"

        const val CREATIVE_GUIDE_STEP_1 = 1
        const val CREATIVE_GUIDE_STEP_2 = 2

        const val CREATIVE_GUIDE_STEP_3 = 3

        const val CREATIVE_GUIDE_STEP_4 = 4
        const val CREATIVE_GUIDE_STEP_5 = 5
        const val CREATIVE_GUIDE_STEP_6 = 6

        const val CREATIVE_GUIDE_STEP_7 = 7

        const val CREATIVE_GUIDE_STEP_8 = 8

        const val CREATIVE_GUIDE_STEP_9 = 9

        const val CREATIVE_GUIDE_STEP_STEP_FIRST = 0

        /**
         * Each value is an exclusive upper bound on the key step*10+stepStep, as checked in
         * getNextStep. For example, step 4 runs through keys 40..44 (sub-steps 0..4), and step 9
         * has only sub-step 0 because 91 is not below 90.
         */
        const val STEP_1_END_STEP = 18
        const val STEP_2_END_STEP = 23
        const val STEP_3_END_STEP = 32
        const val STEP_4_END_STEP = 45
        const val STEP_5_END_STEP = 51
        const val STEP_6_END_STEP = 63
        const val STEP_7_END_STEP = 73
        const val STEP_8_END_STEP = 83
        const val STEP_9_END_STEP = 90

    }

    /**
     * Keys are step*10+stepStep, so stepStep must stay below 10 for keys to be distinct; for
     * example, (1,10) and (2,0) both map to 20.
     */
    private val views: SparseArray<GuideViewInfoBean> = SparseArray()

    fun addGuideInfo(step: Int, stepStep: Int, bean: GuideViewInfoBean) {
        // Registering the same step and sub-step again replaces the earlier bean.
        views.put(step * 10 + stepStep, bean)
    }

    /**
     * @return Pair<delayTime, GuideElement>? 引导元素View以及下一步的延时时间
     */
    fun nextStepCreativeGuide(step: Int, stepStep: Int): Pair<Long, GuideElement>? {

        // getNextStep returns -1 for any step outside 1..9, and that value ends the guide here.
        if (step == -1) {
            return null
        }

        // This delay comes from the per-step table and is separate from the delayTime stored
        // inside the GuideElement.
        val delayTime = getCreativeGuideDelayTime(step, stepStep)

        val bean = views[step * 10 + stepStep]

        if (bean == null) {
            JalvetecLogger.e(TAG, "引导信息出错 (bean == null)")
            return null
        }

        // If the bean has neither a vId nor a non-empty vName, getGuideElementView throws
        // IllegalArgumentException, and the exception propagates from here instead of producing
        // null.
        val guideElement = nextCreativeGuideStep(
            step,
            stepStep,
            bean.vg,
            bean.vId,
            bean.rvPosition,
            bean.vName,
            bean.cutRectF
        )

        if (guideElement == null) {
            JalvetecLogger.e(TAG, "引导信息出错 (element == null)")
            return null
        }

        return delayTime to guideElement
    }

    fun nextCreativeGuideStep(
        step: Int,
        stepStep: Int,
        vg: ViewGroup,
        vId: Int = -1,
        rvPosition: Int = -1,
        vName: String? = null,
        cutRectF: RectF? = null
    ): GuideElement? {

        val view = getGuideElementView(vg, vId, rvPosition, vName)

        view ?: return null

        // Touches pass through the highlight (penetrate) at every step except sub-step 0 of steps
        // 2 and 3.
        val isCanClick = !(step == CREATIVE_GUIDE_STEP_2 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST
                || step == CREATIVE_GUIDE_STEP_3 && stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST)
        // The element's own delay is 700 at sub-step 0 of steps 1, 4, 6 and 7, and 100 everywhere
        // else.
        val delayTime =
            if (stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST && (step == CREATIVE_GUIDE_STEP_1 || step == CREATIVE_GUIDE_STEP_4
                        || step == CREATIVE_GUIDE_STEP_6 || step == CREATIVE_GUIDE_STEP_7)
            ) {
                700L
            } else {
                100L
            }

        val clickEnable = getClickEnableRect(view)
        // The cut rect's left is added as an offset, but its right replaces the view's right
        // outright, and top and bottom stay unchanged. For example, a view left of 100 with a cut
        // of left 20 and right 300 gives left 120 and right 300.
        if (cutRectF != null) {
            clickEnable.left = clickEnable.left + cutRectF.left
            clickEnable.right = cutRectF.right
        }
        //针对不同的步骤做一些特殊的调正
        if (step == CREATIVE_GUIDE_STEP_9) {
            // For step 9, the highlight grows by 4dp on every side.
            clickEnable.apply {
                left -= 4f.dp
                right += 4f.dp
                top -= 4f.dp
                bottom += 4f.dp
            }
        } else if(step == CREATIVE_GUIDE_STEP_6&& stepStep == 1){
            // For step 6, sub-step 1, the highlight moves 12dp left and 2dp down without changing
            // its size.
            clickEnable.apply {
                left -= 12f.dp
                right -= 12f.dp
                top += 2f.dp
                bottom += 2f.dp
            }
        }
        // Only sub-step 0 gets the guide background colour; later sub-steps pass 0.
        return GuideElement(
            view,
            clickEnable,
            if (stepStep == CREATIVE_GUIDE_STEP_STEP_FIRST) GuideElement.bgColor else 0,
            step,
            stepStep,
            penetrate = isCanClick,
            delayTime,
            cutRectF
        )
    }

    /**
     * Lookup priority is vId together with rvPosition (RecyclerView child), then vId alone (id
     * search), then a non-empty vName (TextView text). If none of these is given, the method
     * throws rather than returning null.
     */
    private fun getGuideElementView(vg: ViewGroup, vId: Int = -1, rvPosition: Int = -1, vName: String? = null): View? {
        if (vId != -1) {
            return if (rvPosition != -1) {
                getClickEnableView(vg, vId, rvPosition)
            } else {
                getClickEnableView(vg, vId)
            }
        }

        if(!vName.isNullOrEmpty()){
            return getClickEnableView(vg, vName)
        }

        throw IllegalArgumentException("当前获取的View坐标的方式都不满足")

    }

    /**
     * 获取View在屏幕上的可点击区域
     */
    private fun getClickEnableRect(view: View): RectF {
        // getLocationOnScreen gives absolute screen coordinates, so the rect does not depend on
        // which vg was searched.
        val xy = IntArray(2)
        view.getLocationOnScreen(xy)
        val left = xy[0].toFloat()
        val top = xy[1].toFloat()
        val right = left + view.width
        val bottom = top + view.height

        val clickEnable = RectF(left, top, right, bottom)
        JalvetecLogger.d(TAG, "clickEnable = $clickEnable")

        return clickEnable
    }

    /**
     * vg可以为root，递归遍历当前试图，若果可以获取viewId，则返回
     */
    private fun getClickEnableView(vg: ViewGroup, viewId: Int): View? {
        // The search is depth-first, and only non-group views are compared by id. A ViewGroup is
        // searched inside but never returned itself, and the first match in child order wins.
        val views = vg.children
        for (view in views) {
            if (view is ViewGroup) {
                val clickEnableView = getClickEnableView(view, viewId)
                if (clickEnableView != null) {
                    return clickEnableView
                }
                continue
            }

            if (view.id == viewId) {
                return view
            }

        }

        return null
    }

    /**
     * vg可以为root，递归遍历当前试图，若果可以找到文字为name的TextView，则返回
     */
    private fun getClickEnableView(vg: ViewGroup, name: String): View? {
        // As with the id search, only leaf views are tested, and only a TextView whose text equals
        // name is returned.
        val views = vg.children
        for (view in views) {
            if (view is ViewGroup) {
                val clickEnableView = getClickEnableView(view, name)
                if (clickEnableView != null) {
                    return clickEnableView
                }
                continue
            }

            if (view is TextView && view.text == name) {
                return view
            }

        }

        return null
    }

    /**
     * vg可以为root，递归遍历当前试图，若果可以获取RecyclerView中rvPosition位置的子View，则返回
     */
    private fun getClickEnableView(vg: ViewGroup, rvId: Int, rvPosition: Int): View? {
        val views = vg.children
        for (view in views) {
            if (view is ViewGroup) {
                // For a visible RecyclerView with the matching id, the child is picked by index
                // among its currently attached children, not by adapter position. If there are too
                // few children, that RecyclerView and its subtree are skipped and the search
                // continues with the siblings.
                if (view is RecyclerView && view.id == rvId && view.isVisible) {
                    return if (view.childCount > rvPosition) {
                        view.getChildAt(rvPosition)
                    } else {
                        continue
                    }
                }

                val clickEnableView = getClickEnableView(view, rvId, rvPosition)
                if (clickEnableView != null) {
                    return clickEnableView
                }
                continue
            }

            // This branch is reached only for leaf children of the matching RecyclerView, which
            // happens when vg itself is that RecyclerView.
            val parent = view.parent
            if (parent is RecyclerView) {
                if (parent.id == rvId && parent.isVisible) {
                    return if (parent.childCount > rvPosition) {
                        parent.getChildAt(rvPosition)
                    } else {
                        continue
                    }
                }
            }

        }

        return null
    }

    /**
     * Every branch applies the same rule: stay in the step while key+1 is below its end, otherwise
     * move to the next step at sub-step 0. For example, (2,1) gives 22 < 23 and becomes (2,2),
     * while (2,2) gives 23 and becomes (3,0).
     */
    fun getNextStep(step: Int, stepStep: Int): Pair<Int, Int> {
        when (step) {
            CREATIVE_GUIDE_STEP_1 -> {
                return if (step * 10 + stepStep + 1 < STEP_1_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_2 -> {
                return if (step * 10 + stepStep + 1 < STEP_2_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_3 -> {
                return if (step * 10 + stepStep + 1 < STEP_3_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_4 -> {
                return if (step * 10 + stepStep + 1 < STEP_4_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_5 -> {
                return if (step * 10 + stepStep + 1 < STEP_5_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_6 -> {
                return if (step * 10 + stepStep + 1 < STEP_6_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_7 -> {
                return if (step * 10 + stepStep + 1 < STEP_7_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_8 -> {
                return if (step * 10 + stepStep + 1 < STEP_8_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            CREATIVE_GUIDE_STEP_9 -> {
                return if (step * 10 + stepStep + 1 < STEP_9_END_STEP) {
                    step to stepStep + 1
                } else {
                    step + 1 to 0
                }
            }

            else -> {
                // Step 9's last sub-step yields (10,0); calling again with step 10 lands here and
                // returns -1, which nextStepCreativeGuide treats as the end.
                return -1 to -1
            }
        }
    }

    /**
     * The long delay applies at sub-step 1 of steps 1, 4 and 6, and at sub-steps 0 and 1 of step
     * 7. Every other case gets the short delay, including steps 8, 9 and unknown steps.
     */
    fun getCreativeGuideDelayTime(step: Int, stepStep: Int): Long {
        return when (step) {
            CREATIVE_GUIDE_STEP_1 -> {
                if (stepStep == 1) {
                    GUIDE_DELAY_TIME_LONG
                } else {
                    GUIDE_DELAY_TIME_SHORT
                }
            }

            CREATIVE_GUIDE_STEP_2 -> {
                GUIDE_DELAY_TIME_SHORT
            }

            CREATIVE_GUIDE_STEP_3 -> {
                GUIDE_DELAY_TIME_SHORT
            }

            CREATIVE_GUIDE_STEP_4 -> {
                if (stepStep == 1) {
                    GUIDE_DELAY_TIME_LONG
                } else {
                    GUIDE_DELAY_TIME_SHORT
                }
            }

            CREATIVE_GUIDE_STEP_5 -> {
                GUIDE_DELAY_TIME_SHORT
            }

            CREATIVE_GUIDE_STEP_6 -> {
                if (stepStep == 1) {
                    GUIDE_DELAY_TIME_LONG
                } else {
                    GUIDE_DELAY_TIME_SHORT
                }
            }

            CREATIVE_GUIDE_STEP_7 -> {
                when (stepStep) {
                    0, 1 -> GUIDE_DELAY_TIME_LONG
                    else -> GUIDE_DELAY_TIME_SHORT
                }
            }

            else -> {
                GUIDE_DELAY_TIME_SHORT
            }
        }
    }
}
