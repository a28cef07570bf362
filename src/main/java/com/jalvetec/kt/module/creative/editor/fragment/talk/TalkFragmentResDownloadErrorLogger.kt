/*
 * Download failure handler that only prints the stack trace.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

object TalkFragmentResDownloadErrorLogger : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        e.printStackTrace()
    }

}
