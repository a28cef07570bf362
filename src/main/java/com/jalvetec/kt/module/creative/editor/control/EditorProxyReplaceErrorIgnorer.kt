/*
 * Error callback for replace operations that discards any throwable it receives.
 */
package com.jalvetec.kt.module.creative.editor.control

internal object EditorProxyReplaceErrorIgnorer:(Throwable)->Unit {
    override fun invoke(it: Throwable) {

    }
}
