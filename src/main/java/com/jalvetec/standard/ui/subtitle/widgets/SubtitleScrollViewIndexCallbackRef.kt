/*
 * Exposes one view's mSubtitleIndexCallback as a mutable property object: get returns the field's
 * current lambda, and set stores the given value after casting it to a function taking Int and
 * Boolean.
 */
package com.jalvetec.standard.ui.subtitle.widgets

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to SubtitleScrollView.mSubtitleIndexCallback
internal class SubtitleScrollViewIndexCallbackRef(delegate: SubtitleScrollView) : MutablePropertyReference0Impl
    (delegate, SubtitleScrollView::class.java, "mSubtitleIndexCallback", "getMSubtitleIndexCallback()Lkotlin/jvm/functions/Function2;", 0) {

    override fun get(): Any? {
        return (this.receiver as SubtitleScrollView).mSubtitleIndexCallback
    }

    override fun set(value: Any?) {
        (this.receiver as SubtitleScrollView).mSubtitleIndexCallback = value as Function2<Int, Boolean, Unit>?
    }
}
