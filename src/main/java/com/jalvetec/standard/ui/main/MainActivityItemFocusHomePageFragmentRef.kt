/*
 * Bound mutable property reference to the given MainActivity's homePageFragment. get reads the
 * field. set casts the value to HomePageFragment before writing, so a value of any other type
 * throws ClassCastException.
 */
package com.jalvetec.standard.ui.main

import com.jalvetec.standard.ui.template.HomePageFragment
import kotlin.jvm.internal.MutablePropertyReference0Impl

// Bound reference to MainActivity.homePageFragment
internal class MainActivityItemFocusHomePageFragmentRef(activity: MainActivity) : MutablePropertyReference0Impl(
    activity, MainActivity::class.java, "homePageFragment",
    "getHomePageFragment()Lcom/jalvetec/standard/ui/template/HomePageFragment;", 0
) {
    override fun get(): Any? = (receiver as MainActivity).homePageFragment

    override fun set(value: Any?) {
        (receiver as MainActivity).homePageFragment = value as HomePageFragment
    }
}
