/*
 * Bound mutable property reference to the given MainActivity's toolFragment. get reads the field.
 * set casts the value to ToolsMainFragment before writing, so a value of another type throws
 * ClassCastException.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.tools.ToolsMainFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to MainActivity.toolFragment
internal class MainActivityItemFocusToolFragmentRef(activity: MainActivity) : MutablePropertyReference0Impl(
    activity, MainActivity::class.java, "toolFragment",
    "getToolFragment()Lcom/jalvetec/standard/ui/tools/ToolsMainFragment;", 0
) {
    override fun get(): Any? = (receiver as MainActivity).toolFragment

    override fun set(value: Any?) {
        (receiver as MainActivity).toolFragment = value as ToolsMainFragment
    }
}
