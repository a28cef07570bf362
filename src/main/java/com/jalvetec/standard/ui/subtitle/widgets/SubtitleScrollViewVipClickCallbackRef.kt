/*
 * Exposes one view's mVIPClickCallback as a mutable property object: get returns the field's
 * current lambda from the receiver, and set stores the given value after casting it to a
 * no-argument function.
 */
package com.jalvetec.standard.ui.subtitle.widgets

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound mutable reference to SubtitleScrollView.mVIPClickCallback
internal class SubtitleScrollViewVipClickCallbackRef(delegate: SubtitleScrollView) : MutablePropertyReference0Impl
    (delegate, SubtitleScrollView::class.java, "mVIPClickCallback", "getMVIPClickCallback()Lkotlin/jvm/functions/Function0;", 0) {

    override fun get(): Any? {
        return (this.receiver as SubtitleScrollView).mVIPClickCallback
    }

    override fun set(value: Any?) {
        (this.receiver as SubtitleScrollView).mVIPClickCallback = value as Function0<Unit>?
    }
}
