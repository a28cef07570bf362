/*
 * Exposes one view's mTimeChangeCallback as a mutable property object: get returns the field's
 * current lambda, and set stores the given value after casting it to a function taking Long and
 * Boolean.
 */
package com.jalvetec.standard.ui.subtitle.widgets

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to SubtitleScrollView.mTimeChangeCallback
internal class SubtitleScrollViewTimeCallbackRef(delegate: SubtitleScrollView) : MutablePropertyReference0Impl
    (delegate, SubtitleScrollView::class.java, "mTimeChangeCallback","getMTimeChangeCallback()Lkotlin/jvm/functions/Function2;", 0) {

    override fun get(): Any? {
        return (this.receiver as SubtitleScrollView).mTimeChangeCallback
    }

    override fun set(value: Any?) {
        (this.receiver as SubtitleScrollView).mTimeChangeCallback = value as Function2<Long, Boolean, Unit>?
    }
}
