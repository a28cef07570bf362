/*
 * Bound mutable property reference to the given MainActivity's mineFragment. get reads the field.
 * set casts the value to MineFragment before writing, so a value of another type throws
 * ClassCastException.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.mine.MineFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to MainActivity.mineFragment
internal class MainActivityItemFocusMineFragmentRef(activity: MainActivity) : MutablePropertyReference0Impl(
    activity, MainActivity::class.java, "mineFragment",
    "getMineFragment()Lcom/jalvetec/standard/ui/mine/MineFragment;", 0
) {
    override fun get(): Any? = (receiver as MainActivity).mineFragment

    override fun set(value: Any?) {
        (receiver as MainActivity).mineFragment = value as MineFragment
    }
}
