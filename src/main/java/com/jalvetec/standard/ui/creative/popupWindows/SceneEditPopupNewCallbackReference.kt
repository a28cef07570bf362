/*
 * Exposes one SceneEditPopup's newCallback as a mutable property reference. get reads it from the
 * wrapped popup, and set casts the value to () -> Unit and stores it.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class SceneEditPopupNewCallbackReference(popupWindow: SceneEditPopup) : MutablePropertyReference0Impl(popupWindow,
    SceneEditPopup::class.java, "newCallback", "getNewCallback()Lkotlin/jvm/functions/Function0;", 0) {

    /**
     * Throws if newCallback was never assigned, because it is lateinit.
     */
    override fun get(): Any? = (receiver as SceneEditPopup).newCallback

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SceneEditPopup).newCallback = value as () -> Unit
    }
}
