/*
 * String callback that ignores the path it receives.
 */
package com.jalvetec.kt.module.ai.ppt.activity

internal object OpenDialogStringIgnore : Function1<String, Unit> {
    override fun invoke(path: String) = Unit
}
