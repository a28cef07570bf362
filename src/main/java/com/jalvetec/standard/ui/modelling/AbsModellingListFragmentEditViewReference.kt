/*
 * Wraps one fragment as a mutable property reference whose get and set go straight to that
 * instance's mEditView field.
 */
package com.jalvetec.standard.ui.modelling

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Property reference to the fragment's mEditView
internal class AbsModellingListFragmentEditViewReference(obj: AbsModellingListFragment) : MutablePropertyReference0Impl(obj, AbsModellingListFragment::class.java, "mEditView", "getMEditView()Lcom/jalvetec/standard/ui/modelling/IEditCallback;", 0) {
    override fun get(): Any? {
        return (receiver as AbsModellingListFragment).mEditView
    }
 
    /**
     * The cast throws when the value is null or is not an IEditCallback.
     */
    override fun set(value: Any?) {
        (receiver as AbsModellingListFragment).mEditView = value as IEditCallback
    }
}
