/*
 * Binds one fragment as a mutable property reference over its mAdapter field, so get and set act
 * only on that instance's adapter.
 */
package com.jalvetec.standard.ui.modelling

import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.standard.ui.modelling.data.ModellingPartData
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to the fragment's mAdapter
@Suppress("UNCHECKED_CAST")
internal class AbsModellingListFragmentEmptyViewAdapterReference(obj: AbsModellingListFragment) : MutablePropertyReference0Impl(obj, AbsModellingListFragment::class.java, "mAdapter", "getMAdapter()Lcom/jalvetec/framework/ui/adapter/acroadapter/AcrobatAdapter;", 0) {
    /**
     * Same reference as AbsModellingListFragmentNotifyAdapterReference, reading the same mAdapter field.
     */
    override fun get(): Any? {
        return (receiver as AbsModellingListFragment).mAdapter
    }
 
    /**
     * The generic cast is unchecked: only the raw AcrobatAdapter type is tested at runtime, so an
     * adapter holding other item types passes here and can fail later when items are read.
     */
    override fun set(value: Any?) {
        (receiver as AbsModellingListFragment).mAdapter = value as AcrobatAdapter<ModellingPartData>
    }
}
