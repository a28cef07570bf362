package com.jalvetec.standard.ui.creative

/**
 * Callback that ignores its value.
 */
object PublishUploadMgrUploadVideoClosure1x3 : Function1<Int, Unit> {
    override operator fun invoke(it: Int) {
    }
}
