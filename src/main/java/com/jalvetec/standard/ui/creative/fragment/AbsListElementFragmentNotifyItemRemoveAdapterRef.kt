/*
 * Wraps the fragment's adapter property as a mutable reference whose reads and writes go directly
 * to the fragment passed in at construction.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's adapter property
class AbsListElementFragmentNotifyItemRemoveAdapterRef(fragment: AbsListElementFragment) : MutablePropertyReference0Impl(
    fragment, AbsListElementFragment::class.java, "adapter",
    "getAdapter()Lcom/jalvetec/framework/ui/adapter/acroadapter/AcrobatAdapter;", 0
) {
    override fun get(): Any? = (receiver as AbsListElementFragment).adapter

    /**
     * A null value, or one of another type, fails this cast and throws instead of being stored.
     */
    override fun set(value: Any?) {
        (receiver as AbsListElementFragment).adapter = value as AcrobatAdapter
    }
}
