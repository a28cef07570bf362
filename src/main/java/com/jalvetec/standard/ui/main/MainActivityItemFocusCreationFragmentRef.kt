/*
 * Bound mutable property reference to the given MainActivity's creationFragment. get reads the
 * field. set casts the value to CreationNewFragment before writing, so a value of any other type
 * fails with a ClassCastException.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.creation.CreationNewFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to MainActivity.creationFragment
internal class MainActivityItemFocusCreationFragmentRef(activity: MainActivity) : MutablePropertyReference0Impl(
    activity, MainActivity::class.java, "creationFragment",
    "getCreationFragment()Lcom/jalvetec/standard/ui/creation/CreationNewFragment;", 0
) {
    override fun get(): Any? = (receiver as MainActivity).creationFragment

    override fun set(value: Any?) {
        (receiver as MainActivity).creationFragment = value as CreationNewFragment
    }
}
