package com.jalvetec.kt.module.creative.editor.fragment.talk

internal object TalkRecyclerViewWebPThumbErrorIgnorer : (Throwable) -> Unit {
    /**
     * Leaves the image view as it was when loading fails.
     */
    override fun invoke(it: Throwable) {
        // Thumbnail load errors are ignored.
    }
}
