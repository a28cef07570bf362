/*
 * Binds a mutable property reference to one CreativeElementView, so its animator can be read or
 * replaced through get and set.
 */
package com.jalvetec.laihuabase.creative.widget

import android.animation.ValueAnimator
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CreativeElementViewIsPlayingAnimatorRef(
    receiver: CreativeElementView
) : MutablePropertyReference0Impl(
    receiver, CreativeElementView::class.java, "animator", "getAnimator()Landroid/animation/ValueAnimator;", 0
) {
    override fun get() = (receiver as CreativeElementView).animator

    /**
     * A null or non-ValueAnimator value makes the cast throw.
     */
    override fun set(value: Any?) {
        (receiver as CreativeElementView).animator = value as ValueAnimator
    }
}
