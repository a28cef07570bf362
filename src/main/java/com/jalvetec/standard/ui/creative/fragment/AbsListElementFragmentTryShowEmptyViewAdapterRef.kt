/*
 * Exposes the fragment's adapter property as a mutable property reference, so holders read and
 * write the fragment's current adapter rather than a snapshot.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to the fragment's adapter property
class AbsListElementFragmentTryShowEmptyViewAdapterRef(fragment: AbsListElementFragment) : MutablePropertyReference0Impl(
    fragment, AbsListElementFragment::class.java, "adapter",
    "getAdapter()Lcom/jalvetec/framework/ui/adapter/acroadapter/AcrobatAdapter;", 0
) {
    /**
     * Reads the field through the receiver on every call, so reassignments are seen.
     */
    override fun get(): Any? = (receiver as AbsListElementFragment).adapter

    /**
     * Any value other than an AcrobatAdapter, null included, throws on the cast.
     */
    override fun set(value: Any?) {
        (receiver as AbsListElementFragment).adapter = value as AcrobatAdapter
    }
}
