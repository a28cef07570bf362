/*
 * Turns one LessonsDetailActivity's directoryFragment field into a mutable property reference; for
 * the same activity, writes here show up through every other directoryFragment reference.
 */
package com.jalvetec.standard.ui.college

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class LessonsDetailActivityUpdateDetailDirectoryFragmentRef(activity: LessonsDetailActivity) :
    MutablePropertyReference0Impl(
        activity, LessonsDetailActivity::class.java, "directoryFragment",
        "getDirectoryFragment()Lcom/jalvetec/standard/ui/college/LessonsDirectoryFragment;", 0
    ) {
    override fun get(): Any? = (receiver as LessonsDetailActivity).directoryFragment

    /**
     * The cast rejects null and other types with an exception before the field is written.
     */
    override fun set(value: Any?) {
        (receiver as LessonsDetailActivity).directoryFragment = value as LessonsDirectoryFragment
    }
}
