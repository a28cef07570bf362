/*
 * Unwraps the holder to its binding for the gesture list's bind callback, passing position and
 * item unchanged, the same shape as the animation list's forwarder.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.anim

import com.jalvetec.framework.utils.itemadapter.ItemViewBindingRVAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemEditAnimLayoutBinding

class AnimViewGestureListBindForwarder(
    private val action: (ItemEditAnimLayoutBinding, Int, Any?) -> Unit
) : (ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>, Int, Any?) -> Unit {
    override fun invoke(h: ItemViewBindingRVAdapter.Holder<ItemEditAnimLayoutBinding>, p: Int, e: Any?) {
        action.invoke(
            h.binding,
            p,
            e
        )
    }
}
