/*
 * Mutable reference to the editorProxy property of one CreativeFragment, letting holders read or
 * swap that fragment's editor proxy.
 */
package com.jalvetec.standard.ui.creative.fragment

import kotlin.jvm.internal.MutablePropertyReference0Impl

internal class CreativeFragmentMaterialLoadProxyRef(fragment: CreativeFragment) :
    MutablePropertyReference0Impl(
        fragment, CreativeFragment::class.java, "editorProxy",
        "getEditorProxy()Lcom/jalvetec/standard/ui/creative/fragment/EditorProxy;", 0
    ) {

    override fun get(): Any? = (receiver as CreativeFragment).editorProxy

    /**
     * The value is cast to EditorProxy, so any other type or null fails here.
     */
    override fun set(value: Any?) {
        (receiver as CreativeFragment).editorProxy = value as EditorProxy
    }
}
