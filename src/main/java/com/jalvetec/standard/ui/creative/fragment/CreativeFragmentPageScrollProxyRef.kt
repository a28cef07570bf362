/*
 * Mutable reference to the editorProxy property of a single CreativeFragment, used to read or
 * replace its editor proxy.
 */
package com.jalvetec.standard.ui.creative.fragment

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CreativeFragmentPageScrollProxyRef(fragment: CreativeFragment) :
    MutablePropertyReference0Impl(
        fragment, CreativeFragment::class.java, "editorProxy",
        "getEditorProxy()Lcom/jalvetec/standard/ui/creative/fragment/EditorProxy;", 0
    ) {

    override fun get(): Any? = (receiver as CreativeFragment).editorProxy

    /**
     * The receiver is the fragment given to the constructor; a non-EditorProxy value fails the
     * cast.
     */
    override fun set(value: Any?) {
        (receiver as CreativeFragment).editorProxy = value as EditorProxy
    }
}
