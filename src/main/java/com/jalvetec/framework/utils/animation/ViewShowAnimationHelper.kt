/*
 * Slides a view in or out along one axis by animating its translation between its full size and
 * zero. show and hide each cancel the previous ValueAnimator before starting a new one. A state
 * field moves through OPENING or CLOSING while an animation runs and reaches OPEN or CLOSE only
 * when it lands on its target, so a show issued during a hide resumes from the current offset.
 * EnterType chooses translationY with height, or translationX with width.
 */
package com.jalvetec.framework.utils.animation

import android.animation.ValueAnimator
import android.view.View
import com.jalvetec.framework.utils.animation.interpolator.QuintOutInterpolator
import com.jalvetec.framework.utils.ext.listenViewSize
import java.lang.ref.WeakReference

/**
 *@Description
 * 有个[EnterType]枚举参数，进入屏幕的类型。
 * 添加新的类型则修改对应的方法即可。
 */
class ViewShowAnimationHelper(bindView: View, val enterType: EnterType) {

    /**
     * Held weakly, so show and hide return early once the view has been collected.
     */
    private var wrfView: WeakReference<View?> = WeakReference(bindView)


    /**
     * The only running slide; resetAnimator clears it before every new show or hide.
     */
    private var animator: ValueAnimator? = null

    /**
     * Starts closed and is read through animState, isShowing and the two state checks.
     */
    private var ANIM_STATE = ANIM_CLOSE

    var animState: Int
        get() {
            return ANIM_STATE
        }
        set(value) {
            ANIM_STATE = value
        }

    //是否已关闭或者正在关闭
    fun isCloseOrClosing(): Boolean {
        return ANIM_STATE == ANIM_CLOSE || ANIM_STATE == ANIM_CLOSING
    }

    //是否已打开或者正在打开
    fun isOpenOrOpening(): Boolean {
        return ANIM_STATE == ANIM_OPEN || ANIM_STATE == ANIM_OPENING
    }

    private fun getView(): View? {
        return wrfView.get()
    }

    companion object {
        const val ANIM_OPENING = 101
        const val ANIM_CLOSING = 1
        const val ANIM_OPEN = 100  //已打开
        const val ANIM_CLOSE = 0   //已关闭
        const val DEF_DURATION_SHOW = 500L
        const val DEF_DURATION_HIDE = 300L
    }


    fun isShowing(): Boolean {
        return isOpenOrOpening()
    }

    fun show(duration: Long = DEF_DURATION_SHOW, end: (()->Unit)? = null) {
        val v = getView()
        v ?: return
        // When a hide is still running, the view is already visible and partly offset, so alpha is
        // not reset and open() animates from the current translation.
        val fromReStart = animState == ANIM_CLOSING//正在执行关闭动画，直接让关闭动画走
        if (!fromReStart && v.visibility != View.VISIBLE) {
            v.alpha = 0f
            v.visibility = View.VISIBLE
        }
        animState = ANIM_OPENING
        resetAnimator()

        //如果当前view没有measure，使用动画展示的话，size = 0
        val expandSize = getExpandSize(v)
        // A size of 0 means there is nothing to slide yet, so the open is handed to the
        // listenViewSize callback.
        if (expandSize == 0) {
            v.listenViewSize {
                open(v, fromReStart, duration, end)
            }
        } else {
            open(v, fromReStart, duration, end)
        }
    }

    private fun open(v: View, fromRestart: Boolean, duration: Long, end: (()->Unit)?) {
        //非上一次重新开始执行动画
        if (!fromRestart) {
            // A fresh show first jumps the view a full size out of place, for example translationY
            // = 300 for a BOTTOM_IN view 300 px tall, and only then makes it opaque.
            setValue(v,getExpandSize(v).toFloat())
            v.alpha = 1f
        }
        // Animates from the current offset to 0 with QuintOutInterpolator, for example 300 to 0
        // over 500 ms.
        animator = ValueAnimator.ofFloat(getValue(v), 0f).apply {
            this.duration = duration
            removeAllUpdateListeners()
            interpolator = QuintOutInterpolator()
            addUpdateListener {
                setValue(v,it.animatedValue as Float)
            }
            //动画结束
            addListener {
                onAnimationEnd {
                    // OPEN and end are reached only if the translation really got to 0; otherwise
                    // the state stays as it is.
                    if (getValue(v) == 0f) {
                        animState = ANIM_OPEN
                        end?.invoke()
                    }
                }
            }
        }
        animator?.start()
    }

    fun hide(duration: Long =  DEF_DURATION_HIDE, end:(()->Unit)? = null) {
        val v = getView()
        v ?: return
        // No restart flag is needed, because hide always starts from the current offset and can
        // reverse a show part way through.
        animState = ANIM_CLOSING
        resetAnimator()
        val expandSize = getExpandSize(v).toFloat()
        // Runs toward the full size, for example translationX 0 to 200 for a RIGHT_IN view 200 px
        // wide.
        animator = ValueAnimator.ofFloat(getValue(v), expandSize)
            .apply {
                this.duration = duration
                removeAllUpdateListeners()
                addUpdateListener {
                    setValue(v,it.animatedValue as Float)
                }
                addListener {
                    onAnimationEnd {
                        // Only a hide that reached the full offset sets the view GONE, marks it
                        // CLOSE and calls end.
                        if (getValue(v) == expandSize) {
                            v.visibility = View.GONE
                            animState = ANIM_CLOSE
                            end?.invoke()
                        }
                    }
                }
            }
        animator?.start()
    }

    /**
     * The distance of a full slide, paired with the translation axis that setValue and getValue
     * use.
     */
    private fun getExpandSize(v: View): Int {
        return when(enterType){
            EnterType.BOTTOM_IN -> v.height
            EnterType.RIGHT_IN -> v.width
        }
    }

    private fun setValue(v: View, value: Float) {
        when(enterType){
            EnterType.BOTTOM_IN -> v.translationY = value
            EnterType.RIGHT_IN -> v.translationX = value
        }
    }


    internal fun getValue(v: View): Float {
        return when(enterType){
            EnterType.BOTTOM_IN -> v.translationY
            EnterType.RIGHT_IN -> v.translationX
        }
    }

    /**
     * Cancels the animator before its listeners are dropped and the reference is cleared.
     */
    private fun resetAnimator() {
        animator?.cancel()
        animator?.removeAllUpdateListeners()
        animator?.removeAllListeners()
        animator = null
    }
}
