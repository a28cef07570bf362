/*
 * Exposes one SceneEditPopup's deleteCallback as a mutable property reference. get reads it from
 * the wrapped popup, and set casts the value to () -> Unit and stores it.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class SceneEditPopupDeleteCallbackReference(popupWindow: SceneEditPopup) : MutablePropertyReference0Impl(popupWindow,
    SceneEditPopup::class.java, "deleteCallback", "getDeleteCallback()Lkotlin/jvm/functions/Function0;", 0) {

    /**
     * Throws if deleteCallback was never assigned, because it is lateinit.
     */
    override fun get(): Any? = (receiver as SceneEditPopup).deleteCallback

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SceneEditPopup).deleteCallback = value as () -> Unit
    }
}
