/*
 * A singleton that can be passed wherever a () -> Unit confirm callback is needed.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

// 空回调，不做任何处理
internal object EditLayoutViewUnlockTipConfirmAction : () -> Unit {
    override fun invoke() {}
}
