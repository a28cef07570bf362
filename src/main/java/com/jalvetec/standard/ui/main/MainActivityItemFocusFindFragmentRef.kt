/*
 * Bound mutable property reference to the given MainActivity's findFragment. get reads the field.
 * set casts the value to NewFindFragment, so any other type throws ClassCastException.
 */
package com.jalvetec.standard.ui.main

import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to MainActivity.findFragment
internal class MainActivityItemFocusFindFragmentRef(activity: MainActivity) : MutablePropertyReference0Impl(
    activity, MainActivity::class.java, "findFragment",
    "getFindFragment()Lcom/jalvetec/standard/ui/main/NewFindFragment;", 0
) {
    override fun get(): Any? = (receiver as MainActivity).findFragment

    override fun set(value: Any?) {
        (receiver as MainActivity).findFragment = value as NewFindFragment
    }
}
