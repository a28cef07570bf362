package com.jalvetec.kt.module.creative.editor.fragment.talk

object TalkFragmentLoadWebPThumbSubscribeClosure3 : (Throwable) -> Unit {
    /**
     * Thumbnail load failures are dropped without any log.
     */
    override fun invoke(e: Throwable) {
        //ignore
    }

}
