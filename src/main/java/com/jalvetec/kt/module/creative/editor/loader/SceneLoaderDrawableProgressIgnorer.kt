package com.jalvetec.kt.module.creative.editor.loader

import com.jalvetec.downloader.ProgressInfo

// Download progress while the scene drawables load is ignored
internal object SceneLoaderDrawableProgressIgnorer : (ProgressInfo) -> Unit {
    /**
     * Progress updates are discarded on purpose.
     */
    override fun invoke(info: ProgressInfo) {}
}
