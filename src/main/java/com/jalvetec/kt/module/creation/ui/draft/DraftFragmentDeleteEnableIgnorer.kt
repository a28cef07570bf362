/*
 * Callback that takes a Boolean, ignores it and does nothing.
 */
package com.jalvetec.kt.module.creation.ui.draft

/** 空实现的默认回调。 */
internal object DraftFragmentDeleteEnableIgnorer : (Boolean) -> Unit {
    override fun invoke(needLogin: Boolean) { /* no-op */
    }
}
