package com.jalvetec.standard.ui.creative

/**
 * Progress callback that ignores both values.
 */
object PublishUploadMgrUploadDraftClosure1x2 : Function2<Int, Int, Unit> {
    override operator fun invoke(p1: Int, p2: Int) {
    }
}
