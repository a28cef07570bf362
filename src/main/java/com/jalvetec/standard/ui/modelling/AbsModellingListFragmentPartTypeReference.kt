/*
 * Gives a bound, mutable property reference to one fragment's mModellingPartType, so holders of
 * the reference read and write that field without touching the fragment directly.
 */
package com.jalvetec.standard.ui.modelling

import com.jalvetec.standard.ui.modelling.data.ModellingPartType
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to the fragment's mModellingPartType
internal class AbsModellingListFragmentPartTypeReference(obj: AbsModellingListFragment) : MutablePropertyReference0Impl(obj, AbsModellingListFragment::class.java, "mModellingPartType", "getMModellingPartType()Lcom/jalvetec/standard/ui/modelling/data/ModellingPartType;", 0) {
    override fun get(): Any? {
        return (receiver as AbsModellingListFragment).mModellingPartType
    }
 
    /**
     * A null or wrongly typed value throws on this cast.
     */
    override fun set(value: Any?) {
        (receiver as AbsModellingListFragment).mModellingPartType = value as ModellingPartType
    }
}
