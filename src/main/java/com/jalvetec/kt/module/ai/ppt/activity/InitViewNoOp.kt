/*
 * Zero-argument callback used during view setup that does nothing.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal object InitViewNoOp : Function0<Unit> {
    override fun invoke() = Unit
}
