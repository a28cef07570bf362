/*
 * Wraps a single view instance so that its mSubtitleClickCallbackFromEdit field acts as a mutable
 * property: get reads the lambda through the receiver, and set casts the given value to a
 * two-argument function and writes it back.
 */
package com.jalvetec.standard.ui.subtitle.widgets

import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to SubtitleScrollView.mSubtitleClickCallbackFromEdit
internal class SubtitleScrollViewEditClickCallbackRef(delegate: SubtitleScrollView) : MutablePropertyReference0Impl
    (delegate, SubtitleScrollView::class.java, "mSubtitleClickCallbackFromEdit", "getMSubtitleClickCallbackFromEdit()Lkotlin/jvm/functions/Function2;", 0) {

    override fun get(): Any? {
        return (this.receiver as SubtitleScrollView).mSubtitleClickCallbackFromEdit
    }

    override fun set(value: Any?) {
        (this.receiver as SubtitleScrollView).mSubtitleClickCallbackFromEdit = value as Function2<Int, Int, Unit>?
    }
}
