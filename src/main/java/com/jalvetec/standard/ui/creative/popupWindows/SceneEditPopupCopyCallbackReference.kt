/*
 * Exposes one SceneEditPopup's copyCallback as a mutable property reference. get reads it from the
 * wrapped popup, and set casts the value to () -> Unit and stores it.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import kotlin.jvm.internal.MutablePropertyReference0Impl

private class SceneEditPopupCopyCallbackReference(popupWindow: SceneEditPopup) : MutablePropertyReference0Impl(popupWindow,
    SceneEditPopup::class.java, "copyCallback", "getCopyCallback()Lkotlin/jvm/functions/Function0;", 0) {

    /**
     * Throws if copyCallback was never assigned, because it is lateinit.
     */
    override fun get(): Any? = (receiver as SceneEditPopup).copyCallback

    @Suppress("UNCHECKED_CAST")
    override fun set(value: Any?) {
        (receiver as SceneEditPopup).copyCallback = value as () -> Unit
    }
}
