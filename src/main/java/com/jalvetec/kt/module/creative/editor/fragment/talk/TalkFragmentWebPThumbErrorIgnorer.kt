/*
 * Error handler for WebP thumbnails that discards the error without logging.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

object TalkFragmentWebPThumbErrorIgnorer : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        //ignore
    }

}
