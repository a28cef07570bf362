/*
 * Exposes one CreativeElementView's animator as a mutable property reference whose get and set
 * both act on that view.
 */
package com.jalvetec.laihuabase.creative.widget

import android.animation.ValueAnimator
import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CreativeElementViewCancelAnimatorRef(receiver: CreativeElementView): MutablePropertyReference0Impl(
    receiver, CreativeElementView::class.java, "animator", "getAnimator()Landroid/animation/ValueAnimator;", 0
) {
    override fun get() = (receiver as CreativeElementView).animator

    /**
     * Any value that is not a ValueAnimator, null included, fails the cast.
     */
    override fun set(value: Any?) {
        (receiver as CreativeElementView).animator = value as ValueAnimator
    }
}
