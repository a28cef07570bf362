package com.jalvetec.kt.module.creative.editor.utils

/**
 * No-op callback for video upload progress.
 */
internal object PublishUploadMgrUploadVideoClosure1x1 : (Int) -> Unit {

    override fun invoke(progress: Int) {
    }
}
