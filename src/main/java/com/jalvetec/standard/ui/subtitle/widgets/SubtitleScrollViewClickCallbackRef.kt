/*
 * Exposes one view's mSubtitleClickCallback as a mutable property object: get returns the field's
 * current lambda from the bound receiver, and set stores the given value after casting it to a
 * two-argument function.
 */
package com.jalvetec.standard.ui.subtitle.widgets

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to SubtitleScrollView.mSubtitleClickCallback
internal class SubtitleScrollViewClickCallbackRef(delegate: SubtitleScrollView) : MutablePropertyReference0Impl
    (delegate, SubtitleScrollView::class.java, "mSubtitleClickCallback", "getMSubtitleClickCallback()Lkotlin/jvm/functions/Function2;", 0) {

    override fun get(): Any? {
        return (this.receiver as SubtitleScrollView).mSubtitleClickCallback
    }

    override fun set(value: Any?) {
        (this.receiver as SubtitleScrollView).mSubtitleClickCallback = value as Function2<Int, Int, Unit>?
    }
}
