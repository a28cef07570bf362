/*
 * Mutable reference to the creativeFragment property of one EditorFragment, letting holders read
 * or replace the CreativeFragment it holds.
 */
package com.jalvetec.standard.ui.creative.fragment

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class EditorFragmentCreativeFragmentRef(fragment: EditorFragment) :
    MutablePropertyReference0Impl(
        fragment, EditorFragment::class.java, "creativeFragment",
        "getCreativeFragment()Lcom/jalvetec/standard/ui/creative/fragment/CreativeFragment;", 0
    ) {

    override fun get(): Any? = (receiver as EditorFragment).creativeFragment

    /**
     * Writes go to the bound EditorFragment; a value that is not a CreativeFragment fails the
     * cast.
     */
    override fun set(value: Any?) {
        (receiver as EditorFragment).creativeFragment = value as CreativeFragment
    }
}
