/*
 * Logs scene thumbnail errors by printing the throwable's stack trace.
 */
package com.jalvetec.kt.module.creative.editor.activity.simpleCreative

internal object SimpleCreativeActivitySceneThumbErrorLogger: (Throwable) -> Unit {
    override fun invoke(p: Throwable) {
        p.printStackTrace()
    }
}
