/*
 * Runs one shared color animation: start interpolates between two ARGB colors through
 * ArgbEvaluator and passes each frame's color to a listener, while a lifecycle observer detaches
 * the listeners on ON_DESTROY. Because the object is a singleton, each start drops the previous
 * animator's listeners, so only the latest caller receives updates.
 */
package com.jalvetec.laihuabase.utils

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

/**
 * 颜色渐变动画
 * 调用start 传人颜色的开始和结束 on 生命周期组件,时长,就可以监听颜色的变化
 * 使用前提:该类单例调用,因此如果同时使用颜色渐变就可能多处回调.每次调用前需要取消上次调用
 */
object ColorAnimator : LifecycleObserver {

    private var animator: ValueAnimator? = null
    private val argbEvaluator: ArgbEvaluator by lazy { ArgbEvaluator() }
    private var lifecycle: Lifecycle? = null

    /**
     * 开始
     * @param fromColor 开始颜色
     * @param toColor 结束颜色
     * @param duration 渐变时长
     * @param listener 监听 输出当前进度颜色值
     */
    fun start(lifecycle: Lifecycle, fromColor: Int, toColor: Int, duration: Long, listener: (Int) -> Unit) {
        this.lifecycle = lifecycle
        // Removing before adding keeps this observer registered once when start is called
        // repeatedly with the same lifecycle.
        this.lifecycle?.removeObserver(this)
        this.lifecycle?.addObserver(this)
        animator?.removeAllUpdateListeners()
        // ofInt alone would step the packed integer; the ArgbEvaluator instead interpolates alpha,
        // red, green and blue separately.
        animator = ValueAnimator
                .ofInt(fromColor, toColor)
                .setDuration(duration)
                .apply { setEvaluator(argbEvaluator) }
                .apply { addUpdateListener { listener.invoke(it.animatedValue as Int) } }
        animator?.start()
    }

    /**
     * Same interpolation without animation: fraction 0 returns fromColor and 1 returns toColor.
     */
    fun calculateColorPercent(fraction: Float, fromColor: Int, toColor: Int): Int = argbEvaluator.evaluate(fraction, fromColor, toColor) as Int

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private fun destroy() {
        animator?.removeAllUpdateListeners()
        lifecycle?.removeObserver(this)
    }
}
