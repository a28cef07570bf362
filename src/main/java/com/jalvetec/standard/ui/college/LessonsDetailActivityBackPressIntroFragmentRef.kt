/*
 * Binds one LessonsDetailActivity as receiver and exposes its introFragment field as a mutable
 * property reference, so each get reads the field's current value.
 */
package com.jalvetec.standard.ui.college

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LessonsDetailActivityBackPressIntroFragmentRef(activity: LessonsDetailActivity) :
    MutablePropertyReference0Impl(
        activity, LessonsDetailActivity::class.java, "introFragment",
        "getIntroFragment()Lcom/jalvetec/standard/ui/college/LessonsIntroFragment;", 0
    ) {
    override fun get(): Any? = (receiver as LessonsDetailActivity).introFragment

    /**
     * A null or non-LessonsIntroFragment value fails the cast and throws before anything is
     * assigned.
     */
    override fun set(value: Any?) {
        (receiver as LessonsDetailActivity).introFragment = value as LessonsIntroFragment
    }
}
